package com.zalsato

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalsato.extra.KodeExtension
import com.zalsato.login.LoginActivity
import com.zalsato.utils.Util

/**
 * The manifest's launcher. It opens LoginActivity, with AUTO=true when a user name and password
 * are saved and the "autolog" setting is on, so the login screen logs in behind its splash.
 */
class ActivityLauncher : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginUser = Util.getLoginUser()
        val saved = !loginUser.userName.isNullOrEmpty() && !loginUser.password.isNullOrEmpty()
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("AUTO", saved && KodeExtension().getBoolean("autolog", true))
        startActivity(intent)
        finish()
    }
}
