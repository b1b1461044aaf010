/*
 * Stores lists of MenuGrid, ChatBot and LoginSplash objects as Gson JSON strings in the app's
 * default SharedPreferences, each list under its own fixed key. Every public setter leads to a
 * private save helper that serializes the list and applies an edit. Every getter leads to a loader
 * that parses the stored string with a TypeToken. The properties only wrap these functions, so
 * every access reads preferences again and nothing is cached in the object.
 */
package com.zalsato.extra

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.zalsato.MyApplication
import com.zalsato.model.ChatBot
import com.zalsato.model.LoginSplash
import com.zalsato.model.MenuGrid
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MenuExtension {
    private val context = MyApplication.instance
    /**
     * Preferences come from the application instance, so every MenuExtension reads and writes the
     * same store.
     */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private var editor: SharedPreferences.Editor? = null

    private fun saveArrayList(list: ArrayList<MenuGrid>, key: String?) {
        val gson = Gson()
        val json = gson.toJson(list)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a get that follows sees the new list.
        editor = preferences.edit()
        editor?.putString(key, json)
        editor?.apply()
    }

    fun getArrayList(key: String?): ArrayList<MenuGrid>? {
        val gson = Gson()
        val json = preferences.getString(key, null)
        // The anonymous TypeToken subclass keeps the element type, so Gson builds MenuGrid objects
        // instead of generic maps. A key never written gives a null json string, and Gson returns
        // null for it.
        val type = object : TypeToken<ArrayList<MenuGrid>>() {}.type
        return gson.fromJson(json, type)
    }

    fun setMenuData(list: ArrayList<MenuGrid>?) {
        // A null list throws NullPointerException through !! before anything is saved.
        saveArrayList(list!!, "menuData")
    }

    fun getMenuData(): ArrayList<MenuGrid>? {
        return getArrayList("menuData")
    }

    /**
     * The getter needs its own JVM name because the default one, getMenuData, would clash with the
     * function of the same name.
     */
    val menuData: ArrayList<MenuGrid>?
        @JvmName("menuDataValue") get() = getMenuData()

    fun setMenuData1(list: ArrayList<MenuGrid>?) {
        saveArrayList(list!!, "menuData1")
    }

    fun getMenuData1(): ArrayList<MenuGrid>? {
        return getArrayList("menuData1")
    }

    val menuData1: ArrayList<MenuGrid>?
        @JvmName("menuData1Value") get() = getMenuData1()

    fun setMenuData2(list: ArrayList<MenuGrid>?) {
        saveArrayList(list!!, "menuData2")
    }

    fun getMenuData2(): ArrayList<MenuGrid>? {
        return getArrayList("menuData2")
    }

    private fun saveArrayBot(list: ArrayList<ChatBot>) {
        val gson = Gson()
        val json = gson.toJson(list)
        editor = preferences.edit()
        editor?.putString("botData", json)
        editor?.apply()
    }

    private fun getArrayBot(): ArrayList<ChatBot>? {
        val gson = Gson()
        val json = preferences.getString("botData", null)
        val type = object : TypeToken<ArrayList<ChatBot>>() {}.type
        return gson.fromJson(json, type)
    }

    fun setBotData(list: ArrayList<ChatBot>?) {
        saveArrayBot(list!!)
    }

    fun getBotData(): ArrayList<ChatBot>? {
        return getArrayBot()
    }

    var botData: ArrayList<ChatBot>?
        @JvmName("botDataValue") get() = getBotData()
        @JvmName("putBotData") set(list) = setBotData(list)

    private fun saveArraySplash(list: ArrayList<LoginSplash>) {
        val gson = Gson()
        val json = gson.toJson(list)
        editor = preferences.edit()
        editor?.putString("splashData", json)
        editor?.apply()
    }

    private fun getArraySplash(): ArrayList<LoginSplash>? {
        val gson = Gson()
        val json = preferences.getString("splashData", null)
        val type = object : TypeToken<ArrayList<LoginSplash>>() {}.type
        return gson.fromJson(json, type)
    }

    fun setSplashData(list: ArrayList<LoginSplash>?) {
        saveArraySplash(list!!)
    }

    fun getSplashData(): ArrayList<LoginSplash>? {
        return getArraySplash()
    }

}
