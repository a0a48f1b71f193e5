/*
 * Shows an alert during loading in one of four forms chosen by the args-type argument: 0 for an
 * optional update, 1 for a forced update, 2 for maintenance and 3 for an unsupported OS. The show
 * factory packs the type and an optional text into the arguments, and onViewCreated reads them
 * back to set texts, hide buttons and attach listeners. The args-text value serves as the update
 * URL for types 0 and 1 and as the message body for type 2. Any other type leaves the layout
 * defaults in place with no listeners.
 */
package com.velnedex.core.ui.popup.appupdate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.presenter.features.splash.LoadingScreenView
import com.velnedex.core.ui.base.BaseDialogFragment

class AppLoadAlertPopup : BaseDialogFragment() {

    override fun getContentView(): Int = R.layout.popup_app_update_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This throws if the fragment was created without arguments, so build instances through
        // show.
        val args = requireArguments()

        val updateTitle = view.findViewById<TextView>(R.id.popup_update_title)
        val updateMessage = view.findViewById<TextView>(R.id.popup_update_message)
        val buttonOK = view.findViewById<TextView>(R.id.popup_button_ok)
        val buttonAction = view.findViewById<TextView>(R.id.popup_button_action)

        val maintenanceUrl = args.getString("args-text")
        // getInt returns 0 when the key is absent, so a missing type behaves as an optional
        // update.
        val typePopup = args.getInt("args-type")

        when (typePopup) {
            // Optional update
            0 -> {
                updateMessage?.text = getString(R.string.advise_update_message)

                buttonOK?.setOnClickListener {
                    // A null or invalid URL makes this tap do nothing, and the dialog stays open
                    // either way.
                    if (URLUtil.isValidUrl(maintenanceUrl)) startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(maintenanceUrl))
                    )
                }
                buttonAction?.setOnClickListener {
                    // Dismisses first, then tells the host to continue loading. The host activity
                    // must implement LoadingScreenView or the cast throws.
                    dismiss()
                    (requireActivity() as LoadingScreenView).proceed()
                }
            }
            // Forced update
            1 -> {
                // With the action button gone there is no path onward, and OK only opens the
                // update URL without closing the dialog.
                buttonAction?.visibility = View.GONE
                updateMessage?.text = resources.getString(
                    R.string.force_update_message,
                    getString(R.string.app_name)
                )

                buttonOK?.setOnClickListener {
                    if (URLUtil.isValidUrl(maintenanceUrl)) startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(maintenanceUrl))
                    )
                }
            }
            // Maintenance
            2 -> {
                updateTitle?.text = resources.getString(R.string.maintenance_title)
                // In maintenance mode the text argument is shown as the message rather than used
                // as a link.
                updateMessage?.text = maintenanceUrl

                buttonAction?.visibility = View.GONE
                buttonOK?.text = resources.getString(R.string.maintenance_title_ok_button)
                // Closes the dialog and finishes the host activity, ending the loading screen.
                buttonOK?.setOnClickListener {
                    dismiss()

                    requireActivity().finish()
                }
            }
            // Unsupported OS version
            3 -> {
                updateMessage?.text = resources.getString(R.string.force_update_os_message)

                buttonAction?.visibility = View.GONE
                buttonOK?.text = resources.getString(R.string.text_ok)
                // Same exit as maintenance: dismiss, then finish the host activity.
                buttonOK?.setOnClickListener {
                    dismiss()

                    requireActivity().finish()
                }
            }
        }
    }

    companion object {

        /**
         * text defaults to null, which suits type 3, where it is never read.
         */
        fun show(fm: FragmentManager, type: Int, text: String? = null) {
            val appUpdatePopup = AppLoadAlertPopup()
            val bundle = Bundle()
            bundle.putInt("args-type", type)
            bundle.putString("args-text", text)
            appUpdatePopup.arguments = bundle
            appUpdatePopup.show(fm, "app-update-popup")
        }
    }
}
