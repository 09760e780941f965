package net.pelvotia.android

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The SingletonC module; nothing reads a binding from it yet.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule
