package com.dalvolix.broker.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * The app's default shared preferences. Objects are kept as Base64 of their Java serialization.
 */
object PreferenceUtils {

    private fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getPrefString(context: Context, key: String, defaultValue: String?): String? =
            prefs(context).getString(key, defaultValue)

    fun setPrefString(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun getPrefBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
            prefs(context).getBoolean(key, defaultValue)

    fun setPrefBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    /** Saves a Serializable object under key; null removes it. */
    fun saveObject(context: Context, key: String, value: Serializable?) {
        if (value == null) {
            prefs(context).edit().remove(key).apply()
            return
        }
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        setPrefString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
    }

    /** The object saved under key, or null when there is none or it no longer reads. */
    fun getObject(context: Context, key: String): Any? {
        val text = getPrefString(context, key, null) ?: return null
        return try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }
}
