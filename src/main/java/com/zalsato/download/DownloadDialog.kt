/*
 * A full-screen dialog fragment that tells the user about a release read from the cached
 * preferences. The message combines the installed version, the release version and one line per
 * comma-separated changelog entry. It shows an install button if the APK for that release's
 * versionCode already exists in the downloads directory, and a download button otherwise. Both
 * buttons call listeners that must be set before the user clicks. The dialog dismisses itself when
 * the system recreates it.
 */
package com.zalsato.download

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import com.zalsato.R
import com.zalsato.databinding.DialogDownloadBinding
import java.io.File

/**
 * The default is read from preferences when the fragment is constructed, so it reflects only a
 * fetch that has already completed.
 */
class DownloadDialog(val release: Release = DownloadUtils().getRelease()) : DialogFragment() {

    /**
     * requireContext throws when the fragment is not attached, so this may only be read between
     * attach and detach.
     */
    private val mcontext: Context get() = requireContext()

    private var _binding: DialogDownloadBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val  binding get() = _binding!!
    private var mInListener: OnInClickListener? = null
    private var mOkListener: OnOkClickListener? = null

    /**
     * Must be called before the user taps download, because the click handler dereferences the
     * listener with !!.
     */
    fun setOnOklClickListener(listener: OnOkClickListener?) {
        mOkListener = listener
    }

    fun setOnInlClickListener(listener: OnInClickListener?) {
        mInListener = listener
    }

    /**
     * Stretches the window to full screen with a transparent background so the layout draws its
     * own frame.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt after rotation or a process restore has lost its listeners.
        // LoginActivity checks the release again and shows a new one.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(mcontext)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDownloadBinding.inflate(inflater, container, false)

        val view = binding.root

        // For example, "1.2" becomes "v1.2", and "v1.2" is left unchanged.
        val versionName: String = if (release.versionName.startsWith("v")) release.versionName else "v" + release.versionName
        val installed = mcontext.packageManager.getPackageInfo(mcontext.packageName, 0)
        var message = String.format(
            getString(R.string.message_update), installed.versionName, installed.versionCode,
            versionName, release.versionCode
        )
        val changelogSplit = Regex(",")
        // Kotlin's split keeps empty parts, so "a,b" gives two changelog lines and an empty
        // changelog gives one empty line.
        val splitText = changelogSplit.split(release.changelog, 0)
        val buf = StringBuilder(message)
        for (aSplitText in splitText) {
            message = getString(R.string.message_update_changelog)
            message = String.format(message, aSplitText)
            buf.append(message)
        }
        if (release.changelog.isEmpty()) {
            // Appended after that single empty changelog line.
            buf.append(getString(R.string.message_update_no_changelog))
        }
        binding.pesan.text = buf

        binding.download.setOnClickListener {
            mOkListener!!.onOkClicked()
            dismiss()
        }

        binding.install.setOnClickListener {
            mInListener!!.onInClicked()
            dismiss()
        }

        binding.close.setOnClickListener { dismiss() }

        // Exactly one of install or download is visible. Each call reads the preferences and
        // checks the file again.
        binding.install.visibility = if (getUriFromFile()) View.VISIBLE else View.GONE
        binding.download.visibility = if (getUriFromFile()) View.GONE else View.VISIBLE

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the fragment does not keep the view hierarchy after the view is destroyed.
        _binding = null
    }

    /**
     * Builds the path from a fresh preferences read rather than the release field, so versionCode
     * 12 checks ".../update12.apk". Returns only whether that file exists.
     */
    private fun getUriFromFile(): Boolean {
        val downloadUtils = DownloadUtils()
        val release = downloadUtils.getRelease()
        val filename = "update" + release.versionCode.toString()
        val dest =  File(mcontext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/")
        val apkStorage = File(dest.toString() + "/" + filename + ".apk")

        return apkStorage.exists()
    }

    interface OnOkClickListener {
       fun onOkClicked()
    }
    interface OnInClickListener {
        fun onInClicked()
    }
}
