/*
 * Stores app values in the default SharedPreferences: plain strings, booleans and ints, plus lists
 * and objects serialized as JSON with Gson. Each code list property reads and writes the key
 * spelled exactly like its own name, so FirebaseExtension can assign a freshly derived list and
 * other code can read it back. Instances hold no data beyond the preferences handle, so a new
 * KodeExtension created for each call sees the same values. Writes use apply(), which updates the
 * in-memory preferences at once and saves to disk in the background.
 */
package com.zalsato.extra

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.zalsato.MyApplication
import com.zalsato.database.KiosKeranjang
import com.zalsato.utils.IdTemp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class KodeExtension {
    private val context: MyApplication
    private val preferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    init {
        context = MyApplication.instance
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    private fun saveArrayList(list: ArrayList<String>, key: String) {
        val gson = Gson()
        val json = gson.toJson(list)
        // A new editor is taken for every write; the editor field only holds the last one used.
        editor = preferences.edit()
        editor.putString(key, json)
        editor.apply()
    }

    /**
     * No default is given, so Gson receives null when the key was never written.
     */
    fun getArrayList(key: String?): ArrayList<String> {
        val gson = Gson()
        val json = preferences.getString(key, null)
        val type = object : TypeToken<ArrayList<String>>() {}.type

        return gson.fromJson(json, type)
    }

    fun putString(key: String?, value: String) {
        editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Returns "DEFAULT" for a key that was never stored. Use the two-argument form to pick another
     * fallback.
     */
    fun getString(key: String?): String {
        return preferences.getString(key, "DEFAULT")!!
    }

    fun getString(key: String?, value: String): String {
        return preferences.getString(key, value)!!
    }

    fun putBoolean(key: String, value: Boolean) {
        editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun putInt(key: String, value: Int) {
        editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun getInt(key: String, value: Int): Int {
        return preferences.getInt(key, value)
    }

    fun getBoolean(key: String, value: Boolean): Boolean {
        return preferences.getBoolean(key, value)
    }

    /**
     * Reads the object that putIdtemp stored under "prdTemp". The result is nullable, unlike the
     * list readers.
     */
    fun getIdtemp(): IdTemp? {
        val gson = Gson()
        val json = preferences.getString("prdTemp", null)
        return gson.fromJson(json, IdTemp::class.java)
    }

    fun putIdtemp(idtemp: IdTemp) {
        val gson = Gson()
        val json = gson.toJson(idtemp)
        editor = preferences.edit()
        editor.putString("prdTemp", json)
        editor.apply()
    }

    fun getKiosList(key: String?): ArrayList<KiosKeranjang> {
        val gson = Gson()
        val json = preferences.getString(key, null)
        val type = KiosListTypeToken().type
        return gson.fromJson(json, type)
    }

    /**
     * This pairs with getKiosList, which needs KiosListTypeToken to turn the JSON back into
     * KiosKeranjang items rather than generic maps.
     */
    fun saveKiosList(list: ArrayList<KiosKeranjang>, key: String?) {
        val gson = Gson()
        val json = gson.toJson(list)
        editor = preferences.edit()
        editor.putString(key, json)
        editor.apply()
    }

    /**
     * Every code list getter parses the stored JSON again on each access, so changing the returned
     * list stores nothing. Assign the whole list back to keep a change. The same holds for every
     * list property below.
     */
    var kodeToken: ArrayList<String>
        get() = getArrayList("kodeToken")
        set(kode) = saveArrayList(kode, "kodeToken")

    var kodeHp: ArrayList<String>
        get() = getArrayList("kodeHp")
        set(kode) = saveArrayList(kode, "kodeHp")

    var kodePasca: ArrayList<String>
        get() = getArrayList("kodePasca")
        set(kode) = saveArrayList(kode, "kodePasca")

    var kodeBpjs: ArrayList<String>
        get() = getArrayList("kodeBpjs")
        set(kode) = saveArrayList(kode, "kodeBpjs")

    var kodePdam: ArrayList<String>
        get() = getArrayList("kodePdam")
        set(kode) = saveArrayList(kode, "kodePdam")

    var kodeTelkom: ArrayList<String>
        get() = getArrayList("kodeTelkom")
        set(kode) = saveArrayList(kode, "kodeTelkom")

    var kodeKredit: ArrayList<String>
        get() = getArrayList("kodeKredit")
        set(kode) = saveArrayList(kode, "kodeKredit")


    var kodeTv: ArrayList<String>
        get() = getArrayList("kodeTv")
        set(kode) = saveArrayList(kode, "kodeTv")


    var kodeBulk: ArrayList<String>
        get() = getArrayList("kodeBulk")
        set(kode) = saveArrayList(kode, "kodeBulk")


    var kodeWallet: ArrayList<String>
        get() = getArrayList("kodeWallet")
        set(kode) = saveArrayList(kode, "kodeWallet")


    var kodeGames: ArrayList<String>
        get() = getArrayList("kodeGames")
        set(kode) = saveArrayList(kode, "kodeGames")


    var kodeVoucher: ArrayList<String>
        get() = getArrayList("kodeVoucher")
        set(kode) = saveArrayList(kode, "kodeVoucher")

    var kodeEcom: ArrayList<String>
        get() = getArrayList("kodeEcom")
        set(kode) = saveArrayList(kode, "kodeEcom")

    var kodeVtv: ArrayList<String>
        get() = getArrayList("kodeVtv")
        set(kode) = saveArrayList(kode, "kodeVtv")

    var kodeVtk: ArrayList<String>
        get() = getArrayList("kodeVtk")
        set(kode) = saveArrayList(kode, "kodeVtk")

    var kodePgn: ArrayList<String>
        get() = getArrayList("kodePgn")
        set(kode) = saveArrayList(kode, "kodePgn")

    var kodePpob: ArrayList<String>
        get() = getArrayList("kodePpob")
        set(kode) = saveArrayList(kode, "kodePpob")

    var kodePbb: ArrayList<String>
        get() = getArrayList("kodePbb")
        set(kode) = saveArrayList(kode, "kodePbb")

    var kodeDigi: ArrayList<String>
        get() = getArrayList("kodeDigi")
        set(kode) = saveArrayList(kode, "kodeDigi")

    var kodeOnly: ArrayList<String>
        get() = getArrayList("kodeOnly")
        set(kode) = saveArrayList(kode, "kodeOnly")

    var kodePulsa: ArrayList<String>
        get() = getArrayList("kodePulsa")
        set(kode) = saveArrayList(kode, "kodePulsa")

    var kodePaket: ArrayList<String>
        get() = getArrayList("kodePaket")
        set(kode) = saveArrayList(kode, "kodePaket")

    var kodeData: ArrayList<String>
        get() = getArrayList("kodeData")
        set(kode) = saveArrayList(kode, "kodeData")

    var kodeRetail: ArrayList<String>
        get() = getArrayList("kodeRetail")
        set(kode) = saveArrayList(kode, "kodeRetail")

    /**
     * The JvmName annotations rename the property's JVM accessors so the explicit getSaveAdmin and
     * setSaveAdmin functions below can exist without a platform declaration clash. The value lives
     * under "saveAdm" and defaults to true.
     */
    var saveAdmin: Boolean
        @JvmName("saveAdminValue") get() = preferences.getBoolean("saveAdm", true)
        @JvmName("putSaveAdmin") set(admin) {
            editor = preferences.edit()
            editor.putBoolean("saveAdm", admin)
            editor.apply()
        }

    fun getSaveAdmin(): Boolean = saveAdmin

    fun setSaveAdmin(admin: Boolean) {
        saveAdmin = admin
    }


    /**
     * The property is declared nullable, but assigning null throws at the !! before anything is
     * stored.
     */
    var infoSaldo: ArrayList<String>?
        get() = getArrayList("infoSaldo")
        set(info) = saveArrayList(info!!, "infoSaldo")

}
