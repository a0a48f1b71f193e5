/*
 * Shows a maintenance notice in one of two forms keyed by args-type, with the title hidden in
 * both. Type 0 gives an OK button that opens the URL and a second button that dismisses and starts
 * the main page. Type 1 leaves only OK, which opens the URL and then closes the task's activities.
 * The show factory stores the type, message and URL in the arguments, and any other type leaves
 * the layout unchanged. The tag matches the one AppLoadAlertPopup uses, so a lookup by tag cannot
 * tell the two apart.
 */
package com.velnedex.core.ui.popup.appupdate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.presenter.features.splash.LoadingScreenView
import com.velnedex.core.ui.base.BaseDialogFragment

class MaintenanceAlertPopup : BaseDialogFragment() {

    override fun getContentView(): Int = R.layout.popup_app_maintenance_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = requireArguments()

        val updateTitle = view.findViewById<TextView>(R.id.popup_update_title)
        val updateMessage = view.findViewById<TextView>(R.id.popup_update_message)
        val buttonOK = view.findViewById<TextView>(R.id.popup_button_ok)
        val buttonAction = view.findViewById<TextView>(R.id.popup_button_action)
        val maintenanceMessage = args.getString("args-message")
        val url = args.getString("args-url")
        // Defaults to 0 when the key is missing.
        val typePopup = args.getInt("args-type")
        when (typePopup) {
            0 -> {
                // Remove the title
                updateTitle?.visibility = View.GONE
                updateMessage?.text = maintenanceMessage
                buttonOK?.setOnClickListener {
                    // An invalid or null URL is ignored here, and the dialog stays open.
                    if (URLUtil.isValidUrl(url)) startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    )
                }
                buttonAction?.setOnClickListener {
                    // The host activity must implement LoadingScreenView, and the dialog is
                    // dismissed before the main page starts.
                    dismiss()
                    (requireActivity() as LoadingScreenView).startMainPage()
                }
            }
            1 -> {
                // Remove the title
                updateTitle?.visibility = View.GONE
                updateMessage?.text = maintenanceMessage
                buttonAction?.text = resources.getString(R.string.maintenance_title_ok_button)
                buttonOK?.setOnClickListener {
                    if (URLUtil.isValidUrl(url)) startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    )
                    // These run even when the URL is invalid, so the app closes either way.
                    dismiss()

                    // Finishes this activity and every activity below it in the task with the same
                    // affinity.
                    ActivityCompat.finishAffinity(requireActivity())
                }
                buttonAction?.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * The parameters are non-null here, but getString still reads them back as nullable in
         * onViewCreated.
         */
        fun show(fm: FragmentManager, type: Int, message: String, url: String) {
            val appUpdatePopup = MaintenanceAlertPopup()
            val bundle = Bundle()
            bundle.putInt("args-type", type)
            bundle.putString("args-message", message)
            bundle.putString("args-url", url)
            appUpdatePopup.arguments = bundle
            appUpdatePopup.show(fm, "app-update-popup")
        }
    }
}
