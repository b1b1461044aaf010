package com.zalsato.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.base.MyToast
import com.zalsato.countdownview.CountDownListener
import com.zalsato.databinding.ActivityAuthBinding
import com.zalsato.extra.KodeExtension
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.kantek.xmppsdk.utils.AppLog
import java.util.concurrent.TimeUnit

class AuthActivity : XMPPActivity() {
    companion object {
        private const val TAG = "PhoneAuthFragment"
        private const val KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress"
        private const val STATE_INITIALIZED = 1
        private const val STATE_CODE_SENT = 2
        private const val STATE_VERIFY_FAILED = 3
        private const val STATE_VERIFY_SUCCESS = 4
        private const val STATE_SIGNIN_FAILED = 5
        private const val STATE_SIGNIN_SUCCESS = 6
    }

    private lateinit  var binding: ActivityAuthBinding
    private lateinit var auth: FirebaseAuth

    private var verificationInProgress = false
    private var storedVerificationId = ""
    private lateinit var resendToken: PhoneAuthProvider.ForceResendingToken
    private lateinit var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
    private var authOtp = false
    private var isStart = false
    private var isIp = false
    private var isFrom = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        auth = Firebase.auth
        // The callbacks must exist before any verification starts, including the restart in
        // onStart, because every request passes them to PhoneAuthOptions.
        authCallback()
        isFrom = intent.getBooleanExtra("FROM", false)
        isStart = intent.getBooleanExtra("START", false)
        isIp = intent.getBooleanExtra("IP", false)

        initView()
    }

    private fun initView() {
        binding.phoneContinueBtn.setOnClickListener {
            if(validatePhoneNumber()){
                visibelViews(binding.gifLoad)
                disableViews(binding.phoneContinueBtn,binding.phonEt)
                startPhoneNumberVerification(phoneNumber())
            }
        }
        binding.codeSubmitBtn.setOnClickListener {
            val code = binding.codeEt.text.toString()
            if(validateOtpNumber()){
                visibelViews(binding.gifLoad)
                disableViews(binding.codeSubmitBtn,binding.codeEt)
                // storedVerificationId stays an empty string until onCodeSent stores the id for
                // this request.
                verifyPhoneNumberWithCode(storedVerificationId, code)
            }
        }
        binding.count.setListener(object : CountDownListener {
            override fun onFinishCountDown() {
                AppLog.d("count")
                visibelViews(binding.resendCodeTv)
            }
        })
        binding.resendCodeTv.setOnClickListener {
            AppLog.d("resendCodeTv")
            if(validatePhoneNumber()){
                // The countdown is stopped here and started again from 60 seconds when onCodeSent
                // moves the UI to STATE_CODE_SENT.
                binding.count.stop()
                visibelViews(binding.gifLoad)
                disableViews(binding.codeSubmitBtn,binding.codeEt)
                invisibelViews(binding.resendCodeTv,binding.count)
                // resendToken is assigned only in onCodeSent; reading it before a code has been
                // sent throws UninitializedPropertyAccessException.
                resendVerificationCode(phoneNumber(), resendToken)
            }
        }
    }


    private fun openMain() {
        connectes = true
        AppLog.e("Connect")
        authOtp = KodeExtension().getBoolean(
            "authOtp",
            false
        )
        // Passes on the three flags read in onCreate, so the main screen receives the same FROM,
        // START and IP values this activity was started with.
        val intent = Intent(this, ActivityMain::class.java)
        intent.putExtra("FROM", isFrom)
        intent.putExtra("START", isStart)
        intent.putExtra("IP", isIp)
        startActivity(intent)

    }

    override fun onChatServiceConnected() {}

    private fun authCallback(){
        callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                verificationInProgress = false
                AppLog.d("onVerificationCompleted:$credential")
                // Shows the code field before sign-in starts; the result of
                // signInWithPhoneAuthCredential then moves the UI to STATE_SIGNIN_SUCCESS or
                // STATE_SIGNIN_FAILED.
                updateUI(STATE_VERIFY_SUCCESS, credential)
                signInWithPhoneAuthCredential(credential)
            }
            override fun onVerificationFailed(e: FirebaseException) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                AppLog.w("onVerificationFailed", e)
                verificationInProgress = false
                if (e is FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    binding.phonEt.error = "Invalid phone number."
                } else if (e is FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                    MyToast.show("Quota exceeded.")
                }
                // Update the UI
                updateUI(STATE_VERIFY_FAILED)
            }
            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                AppLog.d("onCodeSent:$verificationId")
                // Save verification ID and resending token so we can use them later
                storedVerificationId = verificationId
                resendToken = token
                verificationInProgress = false
                updateUI(STATE_CODE_SENT)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Check if user is signed in (non-null) and update UI accordingly.
        val currentUser = auth.currentUser
        // A user who is already signed in goes straight to STATE_SIGNIN_SUCCESS and opens the main
        // screen; otherwise the phone entry form is shown unless a code has already been sent.
        if (currentUser != null || storedVerificationId.isEmpty()) updateUI(currentUser)
        // The flag is set after a verification request and cleared once the code is sent or by the
        // completed or failed callbacks, so a request still pending when the activity returns to
        // the foreground is sent again with the number now in the field.
        if (verificationInProgress && validatePhoneNumber()) {
            startPhoneNumberVerification(phoneNumber())
        }
    }

    private fun startPhoneNumberVerification(phoneNumber: String) {
        AppLog.d(phoneNumber())
      val options=  PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(phoneNumber)       // Phone number to verify
            .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
            .setActivity(this)                 // Activity (for callback binding)
            .setCallbacks(callbacks)           // OnVerificationStateChangedCallbacks
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)
        verificationInProgress = true
    }

    private fun verifyPhoneNumberWithCode(verificationId: String, code: String) {
        val credential = PhoneAuthProvider.getCredential(verificationId, code)
        signInWithPhoneAuthCredential(credential)
    }
    private fun resendVerificationCode(
        phoneNumber: String,
        token: PhoneAuthProvider.ForceResendingToken?
    ) {
      val builder=  PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(phoneNumber)       // Phone number to verify
            .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
            .setActivity(this)                 // Activity (for callback binding)
            .setCallbacks(callbacks)           // OnVerificationStateChangedCallbacks


        if (token != null) {
            builder.setForceResendingToken(token)     // ForceResendingToken from callbacks
        }
        PhoneAuthProvider.verifyPhoneNumber(builder.build())
    }
    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    AppLog.d("signInWithCredential:success")

                    val user = task.result?.user
                    updateUI(STATE_SIGNIN_SUCCESS, user)
                } else {
                    AppLog.w("signInWithCredential:failure", task.exception)
                    if (task.exception is FirebaseAuthInvalidCredentialsException) {
                        AppLog.w("signInWithCredential:failure", task.exception)
                    }
                    // Update UI
                    updateUI(STATE_SIGNIN_FAILED)
                }
            }
    }
    private fun updateUI(user: FirebaseUser?) {
        if (user != null) {
            updateUI(STATE_SIGNIN_SUCCESS, user)
        } else {
            updateUI(STATE_INITIALIZED)
        }
    }
    private fun updateUI(uiState: Int, cred: PhoneAuthCredential) {
        updateUI(uiState, null, cred)
    }
    private fun updateUI(
        uiState: Int,
        user: FirebaseUser? = auth.currentUser,
        cred: PhoneAuthCredential? = null,
    ) {
        AppLog.d(uiState.toString())
        // Accepts the STATE_ constants from the companion object; any other value changes nothing
        // on screen.
        when (uiState) {
            STATE_INITIALIZED -> {
                // Initialized state, show only the phone number field and start button
                visibelViews(binding.phoneLl)
                gonViews(binding.codeLl,binding.gifLoad)
                enableViews(binding.phoneContinueBtn)
            }
            STATE_CODE_SENT -> {
                // Code sent state, show the verification field
                val format=  getString(R.string.insert_otp)
                val text =  String.format(format, phoneNumber())

                binding.codeSentDescriptionTv.setText(text)
                visibelViews(binding.codeLl, binding.count)
                gonViews(binding.phoneLl,binding.gifLoad)
                enableViews(binding.codeSubmitBtn, binding.codeEt)
                invisibelViews(binding.resendCodeTv)
               // Matches the 60-second verification timeout, so the resend link appears only once
               // the countdown finishes.
               binding. count.setStartDuration(60000L);
                binding. count.start()
            }
            STATE_VERIFY_FAILED -> {
                // Verification has failed, show all options
                visibelViews(binding.phoneLl)
                gonViews(binding.codeLl,binding.gifLoad)
                enableViews(binding.phoneContinueBtn, binding.phonEt)
            }
            STATE_VERIFY_SUCCESS -> {
                // Verification has succeeded, proceed to firebase sign in
                visibelViews(binding.codeLl,binding.gifLoad)
                gonViews(binding.phoneLl)
                invisibelViews(binding.resendCodeTv)
                disableViews(binding.codeSubmitBtn)
                if (cred != null) {
                    // smsCode is present when the SMS was retrieved automatically and null for
                    // instant verification, in which case the field is cleared.
                    if (cred.smsCode != null) {
                        binding.codeEt.setText(cred.smsCode)
                    } else {
                        binding.codeEt.setText("")
                    }
                }
            }
            STATE_SIGNIN_FAILED ->
                {
                    visibelViews(binding.codeLl)
                    gonViews(binding.phoneLl, binding.gifLoad)
                    enableViews(binding.codeSubmitBtn, binding.codeEt)
                }

            // The user argument is not used here; this state only hands over to the main screen.
            STATE_SIGNIN_SUCCESS ->
                openMain()

        }
    }
    private fun signOut() {
        auth.signOut()
        updateUI(STATE_INITIALIZED)
    }
    private fun validatePhoneNumber(): Boolean {
        val phoneNumber: String =binding. phonEt.text.toString()
        if (TextUtils.isEmpty(phoneNumber)) {
                binding.phonEt.error = "Phone number is empty"
            return false
        }
        else  if (phoneNumber.length < 6) {
            binding.phonEt.error = "Invalid phone number."

            return false

        }
        return true
    }

    // Replaces the leading digit with the +62 country code unless it is already present
    private fun phoneNumber(): String {
        var phoneNumber: String =binding. phonEt.text.toString()
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (!phoneNumber.startsWith("+62")) {
                // Drops the first character whatever it is, so a local number such as
                // "08123456789" becomes "+628123456789"; input already starting with "+62" is
                // returned unchanged and empty input stays empty.
                val withoutPrefix = phoneNumber.substring(1)
                phoneNumber = "+62$withoutPrefix"
            }
        }
        return phoneNumber
    }
    private fun validateOtpNumber(): Boolean {
        val code: String =binding. codeEt.text.toString()
        if (TextUtils.isEmpty(code)) {
                binding.codeEt.error = "OTP is empty"
            return false
        }
        else  if (code.length < 6) {
            binding.codeEt.error = "Invalid OTP"
            return false
        }
        return true
    }
    private fun visibelViews(vararg views: View) {
        for (v in views) v.visibility = View.VISIBLE
    }
    private fun invisibelViews(vararg views: View) {
        for (v in views) v.visibility = View.INVISIBLE
    }
    private fun gonViews(vararg views: View) {
        for (v in views) v.visibility = View.GONE
    }
    private fun enableViews(vararg views: View) {
        for (v in views) v.isEnabled = true
    }
    private fun disableViews(vararg views: View) {
        for (v in views) v.isEnabled = false
    }


}
