// Stand-in for com.ironz.binaryprefs (not served). Every built instance reads and writes one
// store, the app's "binaryprefs" shared preferences, so what one writes the next reads.
package com.ironz.binaryprefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Builds Preferences that forward each call to the app's private SharedPreferences named
 * binaryprefs, so all built instances share one store; build throws on a null context.
 */
class BinaryPreferencesBuilder(private val context: Context?) {

    fun build(): Preferences = SharedStore(context!!.getSharedPreferences("binaryprefs", Context.MODE_PRIVATE))

    private class SharedStore(private val store: SharedPreferences) : Preferences {
        override fun getString(key: String, defValue: String) = store.getString(key, defValue) ?: defValue
        override fun getInt(key: String, defValue: Int) = store.getInt(key, defValue)
        override fun getBoolean(key: String, defValue: Boolean) = store.getBoolean(key, defValue)
        override fun edit(): PreferencesEditor = Editor(store.edit())
    }

    private class Editor(private val editor: SharedPreferences.Editor) : PreferencesEditor {
        override fun putString(key: String, value: String): PreferencesEditor {
            editor.putString(key, value)
            return this
        }
        override fun putInt(key: String, value: Int): PreferencesEditor {
            editor.putInt(key, value)
            return this
        }
        override fun putBoolean(key: String, value: Boolean): PreferencesEditor {
            editor.putBoolean(key, value)
            return this
        }
        override fun apply() = editor.apply()
        override fun commit() = editor.commit()
    }
}
