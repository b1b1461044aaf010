package com.zalsato.utils

import android.content.Context
import android.content.SharedPreferences
import com.zalsato.MyApplication

/**
 * App settings kept in SharedPreferences "settings": the chat lock (code length, encoded code,
 * on/off switch) and the paths of the receipt logo and the agent's photo.
 */
object PreferencesSettings {
    private const val PREF = "settings"

    private fun pref(): SharedPreferences =
        MyApplication.context.getSharedPreferences(PREF, Context.MODE_PRIVATE)

    /** Length of the lock code. */
    val lock: Int
        get() = pref().getInt("lock", 4)

    /** The encoded lock code, null when none was created. */
    val code: String?
        get() = pref().getString("code", null)

    fun saveToPref(encoded: String) {
        pref().edit().putString("code", encoded).apply()
    }

    fun cleanCode() {
        pref().edit().remove("code").apply()
    }

    fun saveSwitch(b: Boolean) {
        pref().edit().putBoolean("switch", b).apply()
    }

    fun getSwitch(): Boolean = pref().getBoolean("switch", false)

    @get:JvmName("switchProp")
    val switch: Boolean
        get() = getSwitch()

    fun saveLogoStruk(path: String?) {
        pref().edit().putString("logoStruk", path).apply()
    }

    fun getLogoStruk(): String? = pref().getString("logoStruk", "")

    @get:JvmName("logoStrukProp")
    val logoStruk: String?
        get() = getLogoStruk()

    fun saveLogoAgen(path: String?) {
        pref().edit().putString("logoAgen", path).apply()
    }

    fun getLogoAgen(): String? = pref().getString("logoAgen", "")

    @get:JvmName("logoAgenProp")
    val logoAgen: String?
        get() = getLogoAgen()

    /** Whether a receipt logo is stored. */
    fun getLogoToko(): Boolean = !getLogoStruk().isNullOrEmpty()

    /** Whether an agent photo is stored. */
    fun getLogoAgenn(): Boolean = !getLogoAgen().isNullOrEmpty()
}
