/*
 * Fills an information dialog with the app version and build number, device model and OS release,
 * Wi-Fi and mobile network status, and the stored member id. When the displayAboutPopupMoreInfo
 * preference is set, it also reveals the app id, portal and chat URLs, and an advertising id that
 * Chimera fetches asynchronously. The single disposable field holds that fetch. disposeCall
 * cancels it before a new subscription starts and again on pause. The window is widened to full
 * width with wrap-content height and a modal animation.
 */
package com.velnedex.core.ui.popup.about

import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.NetworkUtils
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.Locale

class AboutPopup : BaseDialogFragment() {

    /**
     * Starts out disposed, so disposeCall does nothing before the first subscription.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun getContentView(): Int = R.layout.popup_about_layout

    override fun configureWindow(window: Window) {
        super.configureWindow(window)
        window.attributes.windowAnimations = R.style.ModalDialogAnimation
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = CoreApplication.configuration.environment()
        run {
            val appVersion = view.findViewById<TextView>(R.id.about_popup_app_version)
            appVersion?.text = app.versionName
            val buildNumber = view.findViewById<TextView>(R.id.about_popup_app_build_number)
            buildNumber?.text = app.buildNumber
        }
        // Defaults to false, so the extra rows stay hidden unless the preference was stored as
        // true.
        if (SharedPreferenceManager.displayAboutPopupMoreInfo.get(false)) {
            changeViewVisibility(view.findViewById<View>(R.id.about_popup_app_id_title), View.VISIBLE)
            val appId = view.findViewById<TextView>(R.id.about_popup_app_id)
            appId?.text = app.appId
            changeViewVisibility(view.findViewById<View>(R.id.about_popup_base_env_title), View.VISIBLE)
            val portalUrl = view.findViewById<TextView>(R.id.about_popup_base_environment_url)
            portalUrl?.text = app.portalUrl
            changeViewVisibility(view.findViewById<View>(R.id.about_popup_chat_title), View.VISIBLE)
            val chatUrl = view.findViewById<TextView>(R.id.about_popup_base_chat_url)
            chatUrl?.text = app.chatUrl
            changeViewVisibility(view.findViewById<View>(R.id.about_popup_google_aid_title), View.VISIBLE)
            // Cancels any earlier fetch so that only one subscription can write to the view.
            disposeCall()
            // The error handler is empty, so on failure the identifier text keeps its layout
            // default.
            disposable = Chimera.getGoogleAID()
                .subscribe({ googleAid: String ->
                    val googleAdvertisementIdentifier =
                        view.findViewById<TextView>(R.id.about_popup_google_advertisement_identifier)
                    googleAdvertisementIdentifier?.text = googleAid
                }) { }
        }
        run {
            val chatUrl = view.findViewById<TextView>(R.id.about_popup_base_chat_url)
            // This runs in both modes and overwrites the text set above, so the field always reads
            // url:port, e.g. port 8080 gives "<chatUrl>:8080".
            chatUrl?.text = app.chatUrl + ":" + app.webSocketChatPort
        }
        run {
            val phoneModel = view.findViewById<TextView>(R.id.about_popup_phone_model)
            // The manufacturer is upper-cased and the model is left as is, e.g. "acme" and "X1"
            // give "ACME X1".
            phoneModel?.text = Build.MANUFACTURER.uppercase(Locale.getDefault()) + " " + Build.MODEL
        }
        run {
            val phoneOperatingSystem = view.findViewById<TextView>(R.id.about_popup_phone_operating_system)
            phoneOperatingSystem?.text = Build.VERSION.RELEASE
        }
        run {
            val wifiStatus = view.findViewById<TextView>(R.id.about_popup_wifi_status)
            wifiStatus?.text = NetworkUtils.getPhoneNetworkStatus(requireContext(), ConnectivityManager.TYPE_WIFI)
        }
        run {
            val mobileDataStatus = view.findViewById<TextView>(R.id.about_popup_mobile_data_status)
            mobileDataStatus?.text = NetworkUtils.getPhoneNetworkStatus(requireContext(), ConnectivityManager.TYPE_MOBILE)
        }
        run {
            val memberId = view.findViewById<TextView>(R.id.about_popup_member_id)
            // Shows "0" when no member id is stored.
            memberId?.text = SharedPreferenceManager.memberId.get(0).toString()
        }
        run {
            val ok = view.findViewById<TextView>(R.id.about_popup_button_ok)
            ok?.setOnClickListener { dismiss() }
        }
    }

    /**
     * Null-safe because findViewById can return null when the layout lacks the id.
     */
    fun changeViewVisibility(view: View?, visibility: Int) {
        view?.visibility = visibility
    }

    fun disposeCall() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Cancels the fetch so its callback cannot touch the view after pause. Nothing resubscribes on
     * resume, because the fetch starts only in onViewCreated.
     */
    override fun onPause() {
        disposeCall()
        super.onPause()
    }

    companion object {
        fun show(fm: FragmentManager) {
            AboutPopup().show(fm, "about-popup")
        }
    }
}
