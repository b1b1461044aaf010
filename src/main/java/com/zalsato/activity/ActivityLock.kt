/*
 * Gates entry to chat behind a PIN lock. When the PreferencesSettings switch is on, it asks
 * PFPinCodeViewModel whether a PIN key exists, then shows PFLockScreenFragment to log in with the
 * stored encoded code or to create one; when off, it goes straight to chat. The create and login
 * listeners send success to showChatFragment, which picks the chat activity from ActivityMain.type
 * and finishes this one. The left button offers a reset that wipes lock, chat and login data and
 * returns to login.
 */
package com.zalsato.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.beautycoder.pflockscreen.PFFLockScreenConfiguration
import com.beautycoder.pflockscreen.fragments.PFLockScreenFragment
import com.beautycoder.pflockscreen.fragments.PFLockScreenFragment.OnPFLockScreenCodeCreateListener
import com.beautycoder.pflockscreen.fragments.PFLockScreenFragment.OnPFLockScreenLoginListener
import com.beautycoder.pflockscreen.security.PFResult
import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityLockBinding
import com.zalsato.login.LoginActivity
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Util
import com.kantek.xmppsdk.xmpp.XMPPClient

class ActivityLock : BaseActivity() {
    private lateinit var binding: ActivityLockBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showLockScreenFragment()
    }

    private fun showLockScreenFragment() {
        // With the switch off no PIN check happens and chat opens directly.
        if (PreferencesSettings.`switch`) {
            val pfPinCodeViewModel = PFPinCodeViewModel()
            // The key check reports through an observer; a null emission is ignored, so nothing is
            // shown until a real result arrives.
            pfPinCodeViewModel.isPinCodeEncryptionKeyExist()
                .observe(this) { isExistResult: PFResult<Boolean>? ->
                    if (isExistResult == null) {
                        return@observe
                    }
                    // On error only a toast appears and no fragment is added, leaving the user on
                    // an empty container.
                    if (isExistResult.error != null) {
                        Toast.makeText(
                            this@ActivityLock,
                            "Can not get pin code info",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        return@observe
                    }
                    // Error is null here, so the result is taken as set; the !! throws if it is
                    // not.
                    showLockScreenFragment(isExistResult.result!!)
                }
        } else {
            showChatFragment()
        }
    }

    /**
     * Title and mode follow isPinExist; code length comes from PreferencesSettings.lock, a new
     * code must be typed twice and biometrics are off.
     */
    private fun showLockScreenFragment(isPinExist: Boolean) {
        val builder = PFFLockScreenConfiguration.Builder(this)
            .setTitle(if (isPinExist) "Buka dengan KODE PIN" else "Buat KODE PIN")
            .setLeftButton("Lupa KODE")
            .setNewCodeValidation(true)
            .setUseBiometric(false)
            .setNewCodeValidationTitle("Masukkan KODE kembali")
        val fragment = PFLockScreenFragment()
        // The left button is the forgotten-code path and leads to the reset confirmation.
        fragment.setOnLeftButtonClickListener {
            Toast.makeText(this, "Lupa KODE pressed", Toast.LENGTH_LONG).show()
            clearLock()
        }
        builder.setCodeLength(PreferencesSettings.lock)
        // 1 = authenticate with existing code, 0 = create a new code
        builder.setMode(if (isPinExist) 1 else 0)
        // Only login mode gets the stored encoded PIN and the login listener; the create listener
        // below is attached in both modes.
        if (isPinExist) {
            fragment.setEncodedPinCode(PreferencesSettings.code)
            fragment.setLoginListener(mLoginListener)
        }
        fragment.setConfiguration(builder.build())
        fragment.setCodeCreateListener(mCodeCreateListener)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_view, fragment)
            .commit()
    }

    /**
     * A created code is saved and chat opens. If encoding fails, the lock is turned off entirely
     * (code cleared, switch false, key deleted) and chat still opens.
     */
    private val mCodeCreateListener: OnPFLockScreenCodeCreateListener =
        object : OnPFLockScreenCodeCreateListener {
            override fun onCodeCreated(encodedCode: String) {
                Toast.makeText(this@ActivityLock, "Code created", Toast.LENGTH_SHORT).show()
                PreferencesSettings.saveToPref(encodedCode)
                showChatFragment()
            }

            override fun onNewCodeValidationFailed() {
                Toast.makeText(this@ActivityLock, "Code validation error", Toast.LENGTH_SHORT)
                    .show()
            }

            override fun onEnCodeValidationFailed() {
                Toast.makeText(this@ActivityLock, "Can't create pin", Toast.LENGTH_SHORT).show()
                PreferencesSettings.cleanCode()
                PreferencesSettings.saveSwitch(false)
                PFPinCodeViewModel().delete()
                showChatFragment()
            }

            override fun onPinCodeEnteredFirst(pinCode: String): Boolean {
                return false
            }
        }
    /**
     * PIN or biometric success opens chat; failures only toast, leaving the lock screen up for
     * another try.
     */
    private val mLoginListener: OnPFLockScreenLoginListener =
        object : OnPFLockScreenLoginListener {
            override fun onCodeInputSuccessful() {
                Toast.makeText(this@ActivityLock, "Code successfull", Toast.LENGTH_SHORT).show()
                showChatFragment()
            }

            override fun onBiometricAuthSuccessful() {
                Toast.makeText(this@ActivityLock, "Fingerprint successfull", Toast.LENGTH_SHORT)
                    .show()
                showChatFragment()
            }

            override fun onPinLoginFailed() {
                Toast.makeText(this@ActivityLock, "Pin failed", Toast.LENGTH_SHORT).show()
            }

            override fun onBiometricAuthLoginFailed() {
                Toast.makeText(this@ActivityLock, "Fingerprint failed", Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * An ActivityMain.type of "IP" opens ChatIpActivity, any other value ChatActivity, each with
     * its own REMARK extra; finish keeps back navigation from returning to the lock.
     */
    private fun showChatFragment() {
        if (ActivityMain.type == "IP") {
            val intent = Intent(this@ActivityLock, ChatIpActivity::class.java)
            intent.putExtra("REMARK", "CHAT RIWAYAT TRANSAKSI")
            startActivity(intent)
        } else {
            val intent = Intent(this@ActivityLock, ChatActivity::class.java)
            intent.putExtra("REMARK", "CHAT TRANSAKSI")
            startActivity(intent)
        }
        finish()
    }

    /**
     * Nothing is wiped unless the user confirms; "Tidak" only dismisses the dialog.
     */
    private fun clearLock() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Hapus data Chat dan LOGOUT ?")
        // Confirming wipes the lock settings, the key, chat data, login and PIN, then starts login
        // as a new task with the splash flag. This activity is then finished.
        builder.setPositiveButton("Ya") { dialogInterface: DialogInterface?, i: Int ->
            PreferencesSettings.cleanCode()
            PreferencesSettings.saveSwitch(false)
            PFPinCodeViewModel().delete()
            XMPPClient.getInstance().deleteAll(ActivityMain.mChat)
            Util.cleanLoginUser()
            Util.cleanPin()
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("splash", true)
            startActivity(intent)
            finish()
        }
        builder.setNegativeButton(
            "Tidak"
        ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
        builder.show()
    }
}
