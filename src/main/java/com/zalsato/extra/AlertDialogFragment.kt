/*
 * Shows a one-button AlertDialog and reports the OK press to a target fragment through
 * onActivityResult with RESULT_OK and no Intent. showAlert puts the title and message in the
 * arguments bundle, sets the target with request code 0 and shows the dialog under the tag "tag".
 * onCreateDialog reads those arguments back, so an instance needs them set the way showAlert sets
 * them.
 */
package com.zalsato.extra

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

class AlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val arg = arguments!!
        // getString with a default returns "" both when the key is absent and when showAlert
        // stored a null title or message.
        val title = arg.getString(ARG_TITLE, "")
        val message = arg.getString(ARG_MESSAGE, "")

        return AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                }
                .create()
    }

    companion object {
        const val ARG_TITLE = "AlertDialog.Title"
        const val ARG_MESSAGE = "AlertDialog.Message"

        fun showAlert(title: String?, message: String?, targetFragment: Fragment) {
            val dialog = AlertDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            dialog.arguments = args
            dialog.setTargetFragment(targetFragment, 0)
            dialog.show(targetFragment.requireFragmentManager(), "tag")
        }
    }
}
