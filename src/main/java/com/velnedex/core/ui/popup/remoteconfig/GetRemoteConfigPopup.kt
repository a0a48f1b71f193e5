/*
 * Shows a dialog where a remote config key can be typed. Fetch asks RemoteConfigHelper for the
 * Firebase Remote Config and shows that key's string value in a toast, while Cancel closes the
 * dialog.
 */
package com.velnedex.core.ui.popup.remoteconfig

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.helpers.RemoteConfigHelper
import com.velnedex.core.ui.base.BaseDialogFragment

class GetRemoteConfigPopup : BaseDialogFragment() {

    override fun getContentView() = R.layout.popup_get_remote_config_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val textKey = view.findViewById<EditText>(R.id.text_remote_config_key)

        view.findViewById<View>(R.id.button_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.button_fetch).setOnClickListener {
            // The key is read when Fetch is pressed. The dialog stays open, so several keys can be
            // looked up in turn.
            val key = textKey.text.toString()
            RemoteConfigHelper.fetchRemoteConfig { firebaseRemoteConfig, _ ->
                showToast(firebaseRemoteConfig.getString(key))
            }
        }
    }

    companion object {
        fun show(fm: FragmentManager) {
            GetRemoteConfigPopup().show(fm, "get-remote-config-popup")
        }
    }
}
