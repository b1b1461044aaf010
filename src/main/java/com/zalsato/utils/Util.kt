/*
 * Persists app settings, login details, shop data, balances and a transaction PIN in several named
 * SharedPreferences files, all opened through the application instance taken when Util is first
 * initialized. Most values have a save function or setter that writes with apply() and a getter
 * that reads the value back with its own default. Several has-value checks report whether a stored
 * string is non-empty. Some files hold more than one key, so clearing a file removes all of them
 * together. Click throttling keeps its timestamp in memory only.
 */
package com.zalsato.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.zalsato.MyApplication
import com.zalsato.extra.KodeExtension

object Util {
    /**
     * Time of the last accepted click in epoch milliseconds; starting at 0 makes the first
     * isNotFastClick call succeed.
     */
    private var lastClickTime: Long = 0
    private const val DELAY = 1000

    /**
     * Resolved once, when the object is first touched, so MyApplication's instance has to exist
     * before any Util member is used.
     */
    private val context: MyApplication = MyApplication.getInstance()

    /**
     * Looks the private file up by name on every call; this object keeps no reference to it.
     */
    private fun sharedPreferences(name: String): SharedPreferences {
        return context.getSharedPreferences(
            name, Context.MODE_PRIVATE
        )
    }

    @JvmStatic
    fun saveLay(gridlay: String?) {
        val editor = sharedPreferences("lay_pra").edit()
        // Passing null removes the key, so a later getLay() returns the default "0".
        editor.putString("gridlay", gridlay)
        editor.apply()
    }

    @JvmStatic
    fun getLay(): String? {
        return sharedPreferences("lay_pra").getString("gridlay", "0")
    }

    @JvmStatic
    fun saveKomisi(komisi: String?) {
        val editor = sharedPreferences("komisi_data").edit()
        editor.putString("komisi", komisi)
        editor.apply()
    }

    @JvmStatic
    fun getKomisi(): String? {
        // komisi, saldo and lay default to "0", while referral, poin, kode and nama default to an
        // empty string.
        return sharedPreferences("komisi_data").getString("komisi", "0")
    }

    @JvmStatic
    fun saveReferral(referral: String?) {
        val editor = sharedPreferences("referral_data").edit()
        editor.putString("referral", referral)
        editor.apply()
    }

    @JvmStatic
    fun getReferral(): String? {
        return sharedPreferences("referral_data").getString("referral", "")
    }

    @JvmStatic
    fun savePoin(poin: String?) {
        val editor = sharedPreferences("poin_data").edit()
        editor.putString("poin", poin)
        editor.apply()
    }

    @JvmStatic
    fun getPoin(): String? {
        return sharedPreferences("poin_data").getString("poin", "")
    }

    @JvmStatic
    fun saveKode(kodeAgen: String?) {
        val editor = sharedPreferences("kode_data").edit()
        editor.putString("kodeAgen", kodeAgen)
        editor.apply()
    }

    @JvmStatic
    fun getKode(): String? {
        return sharedPreferences("kode_data").getString("kodeAgen", "")
    }

    @JvmStatic
    fun saveSaldo(saldo: String?) {
        val editor = sharedPreferences("saldo_data").edit()
        editor.putString("saldo", saldo)
        editor.apply()
    }

    @JvmStatic
    fun getSaldo(): String? {
        return sharedPreferences("saldo_data").getString("saldo", "0")
    }

    @JvmStatic
    fun saveNama(nama: String?) {
        // The name shares the saldo_data file with the balance, under its own key.
        val editor = sharedPreferences("saldo_data").edit()
        editor.putString("nama", nama)
        editor.apply()
    }

    @JvmStatic
    fun getNama(): String? {
        return sharedPreferences("saldo_data").getString("nama", "")
    }

    @JvmStatic
    fun getLoginName(): Boolean {
        // True when a non-empty user name is stored; TextUtils.isEmpty also treats null as empty.
        return !TextUtils.isEmpty(
            sharedPreferences("login_user").getString("userName", "")
        )
    }

    @JvmStatic
    fun getLoginPass(): Boolean {
        return !TextUtils.isEmpty(
            sharedPreferences("login_user").getString("password", "")
        )
    }

    @JvmStatic
    fun getLoginDomain(): Boolean {
        // The domain lives in login_data, not in login_user, so cleanLoginUser() leaves it in
        // place.
        return !TextUtils.isEmpty(
            sharedPreferences("login_data").getString("domain", "")
        )
    }

    @JvmStatic
    fun saveLoginDomain(loginUser: LoginData) {
        // All four fields go into one edit, so apply() stores them together.
        val editor = sharedPreferences("login_data").edit()
        editor.putString("domain", loginUser.domain)
        editor.putString("host", loginUser.host)
        editor.putInt("domainSp", loginUser.domainSp)
        editor.putBoolean("ssl", loginUser.ssl)
        editor.apply()
    }

    @JvmStatic
    fun saveLoginUser(loginUser: LoginUser) {
        val editor = sharedPreferences("login_user").edit()
        editor.putString("userName", loginUser.userName)
        editor.putString("password", loginUser.password)
        editor.apply()
    }

    @JvmStatic
    fun getLoginForm(): LoginData {
        // Missing keys come back as empty strings, 0 and false, so a LoginData is returned even
        // before anything was saved.
        val pref = sharedPreferences("login_data")
        val domain = pref.getString("domain", "")
        val host = pref.getString("host", "")
        val domainSp = pref.getInt("domainSp", 0)
        val ssl = pref.getBoolean("ssl", false)
        val loginData = LoginData()
        loginData.setDomain(domain)
        loginData.setHost(host)
        loginData.setDomainSp(domainSp)
        loginData.ssl = ssl
        return loginData
    }

    @JvmStatic
    fun getLoginUser(): LoginUser {
        val pref = sharedPreferences("login_user")
        val userName = pref.getString("userName", "")
        val password = pref.getString("password", "")
        val loginUser = LoginUser()
        loginUser.setUserName(userName)
        loginUser.setPassword(password)
        return loginUser
    }

    @JvmStatic
    fun cleanLoginUser() {
        // Clears the whole login_user file, removing both the user name and the password.
        val editor = sharedPreferences("login_user").edit()
        editor.clear()
        editor.apply()
    }

    @JvmStatic
    fun saveDataToko(dataToko: DataToko) {
        val editor = sharedPreferences("data_toko").edit()
        editor.putString("nama_toko", dataToko.nama_toko)
        editor.putString("alamat", dataToko.alamat)
        editor.putString("iklan_toko", dataToko.iklan_toko)
        editor.apply()
    }

    @JvmStatic
    fun getDataToko(): DataToko {
        val pref = sharedPreferences("data_toko")
        val namaToko = pref.getString("nama_toko", "")
        val alamat = pref.getString("alamat", "")
        val iklan = pref.getString("iklan_toko", "")
        val dataToko = DataToko()
        dataToko.nama_toko = namaToko
        dataToko.alamat = alamat
        dataToko.iklan_toko = iklan
        return dataToko
    }

    @JvmStatic
    fun saveIklanSize(size: Int) {
        val editor = sharedPreferences("iklan_size").edit()
        editor.putInt("size", size)
        editor.apply()
    }

    @JvmStatic
    fun getIklanSize(): Int {
        // A missing value reads as 1 here, unlike the separate "size" file further down, which
        // reads as 0.
        return sharedPreferences("iklan_size").getInt("size", 1)
    }

    @JvmStatic
    fun saveIklanPos(pos: Int) {
        val editor = sharedPreferences("iklan_pos").edit()
        editor.putInt("pos", pos)
        editor.apply()
    }

    @JvmStatic
    fun getIklanPos(): Int {
        return sharedPreferences("iklan_pos").getInt("pos", 0)
    }

    @JvmStatic
    fun getNamaToko(): Boolean {
        return !TextUtils.isEmpty(
            sharedPreferences("data_toko").getString("nama_toko", "")
        )
    }

    @JvmStatic
    fun getAlamatToko(): Boolean {
        return !TextUtils.isEmpty(
            sharedPreferences("data_toko").getString("alamat", "")
        )
    }

    @JvmStatic
    fun getIklanToko(): Boolean {
        return !TextUtils.isEmpty(
            sharedPreferences("data_toko").getString("iklan_toko", "")
        )
    }

    fun savePin(context: Context, pin: Pin) {
        // Writes the same key as savePin(String), taking the value from the Pin object.
        val editor = sharedPreferences("pin_trx").edit()
        editor.putString("pin_trx", pin.pin_trx)
        editor.apply()
    }

    @JvmStatic
    fun savePin(pin: String?) {
        val editor = sharedPreferences("pin_trx").edit()
        editor.putString("pin_trx", pin)
        editor.apply()
    }

    @JvmStatic
    val pin: Pin
        get() {
            // Builds a new Pin on every read; an unset PIN gives an empty pin_trx.
            val pref = sharedPreferences("pin_trx")
            val pintrx = pref.getString("pin_trx", "")
            val pin = Pin()
            pin.pin_trx = pintrx
            return pin
        }

    @JvmStatic
    val pinB: Boolean
        get() = !TextUtils.isEmpty(
            sharedPreferences("pin_trx").getString("pin_trx", "")
        )

    @JvmStatic
    val isCek: Boolean
        get() = KodeExtension().getBoolean("cekTrx", true)

    @JvmStatic
    fun getFormatCek(): String? {
        // The four format getters share the format_cek file, and this object only reads them, so
        // each returns an empty string while its key is unset.
        return sharedPreferences("format_cek").getString("formatCek", "")
    }

    @JvmStatic
    fun getFormatCek2(): String? {
        return sharedPreferences("format_cek").getString("formatCek2", "")
    }

    @JvmStatic
    fun getRgxFormatCek(): String? {
        return sharedPreferences("format_cek").getString("formatRgxCek", "")
    }

    @JvmStatic
    fun getRgxFormatCek2(): String? {
        return sharedPreferences("format_cek").getString("formatRgxCek2", "")
    }

    @JvmStatic
    fun cleanPin() {
        // Clears the whole pin_trx file, after which pinB is false.
        val editor = sharedPreferences("pin_trx").edit()
        editor.clear()
        editor.apply()
    }

    val isNotFastClick: Boolean
        get() {
            // Accepts a click only when more than DELAY ms have passed since the last accepted
            // one. E.g. with a last accepted click at 5000, a call at 5800 gives 800 and returns
            // false without moving lastClickTime, and a call at 6100 gives 1100, returns true and
            // sets lastClickTime to 6100.
            val current = System.currentTimeMillis()
            val elapsed = current - lastClickTime
            return if (elapsed > DELAY) {
                lastClickTime = current
                true
            } else {
                false
            }
        }

    @JvmStatic
    val isResource: Boolean
        get() = !TextUtils.isEmpty(resource)

    /**
     * Assigning null removes the key, after which the getter returns the default empty string.
     */
    var resource: String?
        get() = sharedPreferences("resource").getString("resource", "")
        set(s) {
            sharedPreferences("resource").edit().putString("resource", s).apply()
        }

    /**
     * mode and size each use their own file, holding a key of the same name.
     */
    var mode: Int
        get() = sharedPreferences("mode").getInt("mode", 0)
        set(mode) {
            sharedPreferences("mode").edit().putInt("mode", mode).apply()
        }
    var size: Int
        get() = sharedPreferences("size").getInt("size", 0)
        set(size) {
            sharedPreferences("size").edit().putInt("size", size).apply()
        }

    // Property and call forms of the members above, as the callers use both.
    @get:JvmName("alamatTokoProp") val alamatToko: Boolean get() = getAlamatToko()
    /**
     * Each property here would otherwise compile to a JVM getter such as getNamaToko() and clash
     * with the existing function of that name, so its getter takes a Prop suffix to keep both
     * signatures distinct.
     */
    @get:JvmName("namaTokoProp") val namaToko: Boolean get() = getNamaToko()
    @get:JvmName("iklanTokoProp") val iklanToko: Boolean get() = getIklanToko()
    @get:JvmName("iklanSizeProp") val iklanSize: Int get() = getIklanSize()
    @get:JvmName("iklanPosProp") val iklanPos: Int get() = getIklanPos()
    @get:JvmName("dataTokoProp") val dataToko: DataToko get() = getDataToko()
    @get:JvmName("saldoProp") val saldo: String? get() = getSaldo()
    @get:JvmName("namaProp") val nama: String? get() = getNama()
    @get:JvmName("kodeProp") val kode: String? get() = getKode()
    @get:JvmName("komisiProp") val komisi: String? get() = getKomisi()
    @get:JvmName("poinProp") val poin: String? get() = getPoin()
    @get:JvmName("layProp") val lay: String? get() = getLay()
    @get:JvmName("formatCekProp") val formatCek: String? get() = getFormatCek()
    @get:JvmName("formatCek2Prop") val formatCek2: String? get() = getFormatCek2()
    @get:JvmName("loginFormProp") val loginForm: LoginData get() = getLoginForm()
    @get:JvmName("loginUserProp") val loginUser: LoginUser get() = getLoginUser()
    @get:JvmName("loginNameProp") val loginName: Boolean get() = getLoginName()
    @get:JvmName("loginPassProp") val loginPass: Boolean get() = getLoginPass()
    @get:JvmName("loginDomainProp") val loginDomain: Boolean get() = getLoginDomain()
    /**
     * Here the reverse holds: pin, pinB, mode, size, resource, isCek and isNotFastClick are
     * properties whose getters already have these JVM names, so the function forms take an Fn
     * suffix.
     */
    @JvmName("getPinFn") fun getPin(): Pin = pin
    @JvmName("getPinBFn") fun getPinB(): Boolean = pinB
    @JvmName("getModeFn") fun getMode(): Int = mode
    @JvmName("getSizeFn") fun getSize(): Int = size
    /**
     * Maps a null resource to an empty string, so callers of this form always get a non-null
     * String.
     */
    @JvmName("getResourceFn") fun getResource(): String = resource ?: ""
    @JvmName("isCekFn") fun isCek(): Boolean = isCek
    /**
     * Each call of this form counts as a click attempt and can move lastClickTime.
     */
    @JvmName("isNotFastClickFn") fun isNotFastClick(): Boolean = isNotFastClick
}
