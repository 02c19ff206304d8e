/*
 * Wraps the app's SharedPreferences, backed by an encrypted file on API 23 and later and by a
 * plain private file before that. When encryption is available, any entries still in the plain
 * file are copied into the encrypted one at construction, and the plain file is then cleared.
 * Reads look the key up in the full entry map and fall back to a caller default. Writes go through
 * putAnyValue, which picks the typed setter from the value's runtime type.
 */
package app.generator

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class EncryptedPrefs(private val context: Context) {

    private val plainPrefsName = "ne_7surveer_has_audio"
    private val encryptedPrefsName = "e_7surveer_no_audio"

    var prefs: SharedPreferences

    init {
        val nonEncryptedPreferences =
            context.getSharedPreferences(plainPrefsName, Context.MODE_PRIVATE)
        // EncryptedSharedPreferences and MasterKey need API 23, so older devices keep using the
        // plain file as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            prefs = EncryptedSharedPreferences
                .create(
                    context,
                    encryptedPrefsName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            // move values left in the plain preferences into the encrypted ones
            if (nonEncryptedPreferences.all.isNotEmpty()) {
                // Each putAnyValue call applies its own edit, so the copy is applied one entry at
                // a time.
                nonEncryptedPreferences.all.forEach { each ->
                    prefs.putAnyValue(each.key, each.value)
                }
                nonEncryptedPreferences.edit().clear().apply()
            }
        } else {
            prefs = nonEncryptedPreferences
        }
    }

    /**
     * Builds the whole entry map for each lookup, and a missing key yields the default.
     */
    fun getValue(key: String, default: Any?): Any? {
        return prefs.all[key] ?: default
    }

    /**
     * Throws ClassCastException if the key holds another type, for example a Long stored under it.
     */
    fun getInt(key: String, i: Int): Int {
        return getValue(key, i) as Int
    }

    fun getBoolean(key: String, b: Boolean): Boolean {
        return getValue(key, b) as Boolean
    }

    fun <T> putValue(key: String, value: T) {
        prefs.putAnyValue(key, value)
    }
}

/**
 * Stores a value under the SharedPreferences type that matches its runtime type; null removes
 * the key.
 */
fun SharedPreferences.putAnyValue(key: String, value: Any?) {
    val editor = edit()
    when (value) {
        null -> editor.remove(key)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is String -> editor.putString(key, value)
        is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
        else -> throw IllegalArgumentException("cannot store $value in preferences")
    }
    editor.apply()
}
