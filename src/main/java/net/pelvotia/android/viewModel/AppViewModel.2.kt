package net.pelvotia.android.viewModel

const val VERSION_CODE = "1.1.2"
