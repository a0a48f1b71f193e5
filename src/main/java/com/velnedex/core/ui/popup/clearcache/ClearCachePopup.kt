/*
 * Asks the user to confirm clearing cached data. The action button only closes the popup. The OK
 * button routes a logout link and passes along an action that clears cache and storage, then
 * closes. The OK label changes when a member id is stored.
 */
package com.velnedex.core.ui.popup.clearcache

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.Action
import com.velnedex.core.utils.link.LinkMetadata

class ClearCachePopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_clear_cache_layout
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // With a stored member id, the OK button reads clear_data instead of the layout's default
        // text. It is the same button that is wired below.
        if (SharedPreferenceManager.memberId.exists()) {
            view.findViewById<TextView>(R.id.popup_button_ok).setText(R.string.clear_data)
        }

        val okButton = view.findViewById<TextView>(R.id.popup_button_ok)
        // Safe calls mean a layout without one of these buttons is simply left unwired.
        view.findViewById<TextView>(R.id.popup_button_action)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }
        okButton?.setOnClickListener {
            // Routes "logout/true" as an internal link and hands it the clear-cache action. The
            // popup closes right after the call returns.
            Router.route(
                    "logout/true",
                    LinkMetadata.Internal,
                    Action.From { Lobby.clearCacheAndStorage() }
            )
            dismiss()
        }
    }

    companion object {

        fun show(fm: FragmentManager) {
            val popup = ClearCachePopup()
            popup.show(fm, "clear-cache-popup")
        }
    }
}
