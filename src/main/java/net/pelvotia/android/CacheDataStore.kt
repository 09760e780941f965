package net.pelvotia.android

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.cacheStore: DataStore<Preferences> by preferencesDataStore(name = "cache")

/**
 * The app's Preferences DataStore; the delegate keeps one instance per process.
 */
fun getCacheDataStore(context: Context): DataStore<Preferences> = context.applicationContext.cacheStore
