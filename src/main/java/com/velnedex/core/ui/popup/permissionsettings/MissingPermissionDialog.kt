/*
 * Shows a dialog telling the user that a permission is missing, with the message supplied through
 * the fragment arguments by show. Confirming starts the intent that
 * IntentUtils.getPermissionIntent builds for the host activity's package name and then closes the
 * dialog. Cancelling only closes it.
 */
package com.velnedex.core.ui.popup.permissionsettings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.IntentUtils

class MissingPermissionDialog : BaseDialogFragment() {

    override fun getContentView() = R.layout.popup_missing_permission_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val textView = view.findViewById<TextView>(R.id.text_message)
        // The message is read back from the arguments, so it is still there when the fragment is
        // recreated. requireArguments throws if the dialog was created without show setting them.
        textView?.text = requireArguments().getString(ARG_MESSAGE)

        view.findViewById<View>(R.id.button_ok).setOnClickListener {
            startActivity(IntentUtils.getPermissionIntent(requireActivity().packageName))
            dismiss()
        }
        view.findViewById<View>(R.id.button_cancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val ARG_MESSAGE = "args.message"

        fun show(fm: FragmentManager, message: String) {
            val dialog = MissingPermissionDialog()
            val args = Bundle().apply {
                putString(ARG_MESSAGE, message)
            }
            dialog.arguments = args
            // Each call adds a new dialog instance under this tag, even if one is already showing.
            dialog.show(fm, "permission-settings-popup")
        }
    }
}
