// Stand-in for com.ironz.binaryprefs (not served): the calls the app makes.
package com.ironz.binaryprefs

/**
 * Typed reads that fall back to a default; editor puts chain until apply or commit.
 */
interface Preferences {
    fun getString(key: String, defValue: String): String
    fun getInt(key: String, defValue: Int): Int
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun edit(): PreferencesEditor
}

interface PreferencesEditor {
    fun putString(key: String, value: String): PreferencesEditor
    fun putInt(key: String, value: Int): PreferencesEditor
    fun putBoolean(key: String, value: Boolean): PreferencesEditor
    fun apply()
    fun commit(): Boolean
}
