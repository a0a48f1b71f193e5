/*
 * Gives app screens a shared base that connects each activity to locale setup, network-change
 * monitoring, the geolocation manager and tracking. It also provides helpers for progress dialogs,
 * message dialogs, toasts and snackbars. onCreate is final: it applies window settings, sets the
 * layout from getContentView and registers with the network monitor and GeoLocationManager, then
 * hands off to onActivityCreated for subclass setup. Location callbacks are added in onResume and
 * removed in onPause, while the activity reference is set at creation. The progress dialog's
 * title, message and cancelable flag are kept in a ProgressDialogMessage so the dialog can be
 * rebuilt after a configuration change.
 */
package com.velnedex.core.ui.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.velnedex.core.R
import com.velnedex.core.data.models.callbacks.ActivityReference
import com.velnedex.core.data.models.callbacks.OnFragmentChangeListener
import com.velnedex.core.helpers.AutoLogoutHelper
import com.velnedex.core.location.helpers.LocationSettingHelper
import com.velnedex.core.location.manager.GeoLocationManager
import com.velnedex.core.location.model.LocationPermitState
import com.velnedex.core.network.NetworkChangeObserver
import com.velnedex.core.network.NetworkMonitorManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.locale.LocaleHelper
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.ui.popup.location.LocationPermitFailureCallback
import com.velnedex.core.utils.DeviceUtils
import com.velnedex.core.utils.FragmentUtils
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.utils.StatusBarUtils
import com.velnedex.core.utils.ViewUtils
import com.google.android.material.snackbar.Snackbar

abstract class BaseActivity : AppCompatActivity(),
    ActivityReference,
    NetworkChangeObserver,
    GeoLocationManager.Callback,
    LocationPermitFailureCallback {

    /**
     * Keys for the props list passed to showSnackbar; each key is paired with a color Int value.
     */
    enum class SnackBarPropType {
        BG_COLOR,
        TEXT_COLOR
    }

    /**
     * Each dialog field holds one dialog of its kind, and each show method dismisses the previous
     * one before replacing it.
     */
    private var messageDialog: AlertDialog? = null
    private var miniProgressDialog: AlertDialog? = null
    private var progressDialog: AlertDialog? = null
    /**
     * Set by onShowProgressDialog and cleared by onDismissProgressDialog; onSaveInstanceState
     * writes it out.
     */
    private var progressDialogMessage: ProgressDialogMessage? = null

    private val listeners: MutableList<OnFragmentChangeListener> = ArrayList()

    /**
     * Any touch, key or trackball event restarts the auto-logout timer before default handling
     * runs.
     */
    override fun onUserInteraction() {
        AutoLogoutHelper.updateTimerState()
        super.onUserInteraction()
    }

    /**
     * The locale from the app configuration is applied before the base context is attached.
     */
    override fun attachBaseContext(newBase: Context?) {
        LocaleHelper(CoreApplication.ventureConfiguration.locale).setLocale(this)
        super.attachBaseContext(newBase)
    }

    /**
     * Declared final so every subclass goes through the same setup; subclass work belongs in
     * onActivityCreated, which runs after the layout is set and network and location registration
     * are done.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On NJVenture configurations the window gets FLAG_SECURE, which blocks screenshots and
        // shows the content blank in the recent-apps screen.
        if (CoreApplication.ventureConfiguration.isNJVenture) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // feature is requested after content is added.
        if (isNoTitleFeature()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        val contentView = getContentView()
        // A value of 0, the default, skips setContentView, so a subclass can build its views
        // itself in onActivityCreated.
        if (contentView > 0) {
            setContentView(contentView)
        }
        NetworkMonitorManager.registerForNetworkChange(this)
        // Passing true only stores the activity reference; the callback listener is added later,
        // in onResume.
        registerLocationCallbacks(true)
        onActivityCreated(savedInstanceState)
        // Records the orientation at creation time as a tracking dimension: PORTRAIT when
        // DeviceUtils reports portrait, LANDSCAPE otherwise.
        TrackerFactory.getDimensionProvider().save(
                TrackingDimensionProvider.Dimension.Orientation,
                if (DeviceUtils.isPortrait(this)) TrackingDimensionProvider.DeviceOrientation.PORTRAIT
                else TrackingDimensionProvider.DeviceOrientation.LANDSCAPE
        )
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Uses the default false, so each resume re-adds this activity as a location listener and
        // re-checks whether the geo screen must be launched; onPause removes the listener again.
        registerLocationCallbacks()
    }

    /**
     * With referenceOnly true, this only points GeoLocationManager at this activity; with false it
     * also adds the activity as a callback listener and runs onHandleLocationStateChange.
     */
    open fun registerLocationCallbacks(referenceOnly: Boolean = false) {
        if (referenceOnly) {
            GeoLocationManager.setCurrentActivityReference(this)
        } else {
            GeoLocationManager.apply {
                setCurrentActivityReference(this@BaseActivity)
                addCallbackListener(this@BaseActivity)
            }
            onHandleLocationStateChange()
        }
    }

    /**
     * Override for modifying the Activity content view.
     *
     * @return Layout resource id for the root view.
     */
    @LayoutRes
    open fun getContentView(): Int = 0

    /**
     * Override to request a window without a title. Defaults to false.
     */
    open fun isNoTitleFeature(): Boolean = false

    /**
     * Optional override for additional Activity creation logic.
     *
     * @param savedInstanceState See [onCreate]
     */
    open fun onActivityCreated(savedInstanceState: Bundle?) {
        // subclasses may override
    }

    override fun onShowProgressDialog(message: String) {
        // Passes a null title; cancelable takes the default from the overridden declaration, since
        // a Kotlin override cannot declare its own defaults.
        onShowProgressDialog(null, message)
    }

    override fun onShowProgressDialog(title: String?, message: String, cancelable: Boolean) {
        // Dismissing first keeps at most one progress dialog on screen and clears the previous
        // saved message.
        onDismissProgressDialog()
        // Stored before the dialog is shown, so a configuration change at any point after this can
        // save it.
        progressDialogMessage = ProgressDialogMessage(title, message, cancelable)
        val view = layoutInflater.inflate(R.layout.popup_progress_dialog_layout, null)
        val progressText = view.findViewById<TextView>(R.id.text_progress_message)
        progressText.text = message
        val builder = AlertDialog.Builder(this, R.style.AppProgressDialogTheme)
        // With a null title, no title area is set on the dialog.
        if (title != null) {
            builder.setTitle(title)
        }
        builder.setView(view)
        builder.setCancelable(cancelable)
        val progressDialog = builder.create()
        progressDialog.show()
        this.progressDialog = progressDialog
    }

    override fun onDismissProgressDialog() {
        // The dialog is dismissed if showing, and both references are cleared either way.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
        progressDialogMessage = null
    }

    /**
     * Exposes this activity through ActivityReference; the getter never returns null here.
     */
    override val activity: BaseActivity?
        get() = this

    fun changeStatusBarColor(@ColorInt color: Int) {
        StatusBarUtils.updateStatusBarAndTextColor(window, color)
    }

    fun replaceFragment(id: Int, fragment: Fragment?) {
        // Listeners are notified even when fragment is null, in which case no fragment transaction
        // happens.
        notifyFragmentChange()
        fragment?.let { FragmentUtils.replaceFragment(this, id, it) }
    }

    fun notifyFragmentChange() {
        for (listener in listeners) {
            listener.onChange()
        }
    }

    /**
     * The dialog is not cancelable, so Back cannot close it; it stays up until dismissMiniDialog
     * or onDestroy.
     */
    fun showMiniProgressDialog() {
        if (miniProgressDialog != null) dismissMiniDialog()
        val builder = AlertDialog.Builder(this)
        builder.setView(R.layout.layout_progress_dialog)
        builder.setCancelable(false)
        miniProgressDialog = builder.create()
        if (miniProgressDialog != null) {
            miniProgressDialog!!.show()
        }
        if (miniProgressDialog != null) {
            // The dialog window is sized to a 96dp square, converted to pixels by
            // ViewUtils.dpToPx, after show() has created the window.
            val miniSizeDP = 96f
            val miniSizePX = ViewUtils.dpToPx(miniSizeDP)
            val window = miniProgressDialog!!.window
            window?.setLayout(miniSizePX, miniSizePX)
        }
    }

    /**
     * The field stays set after dismissal; the next showMiniProgressDialog replaces it.
     */
    fun dismissMiniDialog() {
        if (miniProgressDialog != null && miniProgressDialog!!.isShowing) {
            miniProgressDialog!!.dismiss()
        }
    }

    fun showToast(text: String?, toastType: Int = Toast.LENGTH_SHORT) {
        // Uses the application context, so the toast keeps no reference to this activity.
        Toast.makeText(applicationContext, text, toastType).show()
    }

    fun showSnackbar(@NonNull message: String,
                     toastType: Int = Snackbar.LENGTH_SHORT,
                     @NonNull props: List<Pair<SnackBarPropType, Any>> = listOf(),
                     view: View? = null,
                     actionText: String? = null,
                     onActionClicked: (() -> Unit)? = null) {
        // With no view given, the snackbar anchors to the first child of the android.R.id.content
        // frame, which is the root set by setContentView; a content view must therefore exist.
        val mainView: View = view ?: this@BaseActivity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val snackbar = Snackbar.make(mainView, message, toastType)
        val snackbarView: View = snackbar.view
        // Each value is cast to Int, so it must be a color Int or a ClassCastException is thrown;
        // a later entry of the same type overrides an earlier one.
        props.forEach {
            when (it.first) {
                SnackBarPropType.BG_COLOR -> {
                    snackbarView.setBackgroundColor(it.second as Int)
                }
                SnackBarPropType.TEXT_COLOR -> {
                    // If the text view is not found, the text color is left unchanged.
                    val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                    textView?.setTextColor(it.second as Int)
                }
            }
        }

        // The action is added only when both the label and the handler are given.
        if (actionText != null && onActionClicked != null) {
            snackbar.setAction(actionText) { onActionClicked() }
        }

        snackbar.show()
    }

    /**
     * A message dialog that is already showing is replaced. The OK button runs onClick first and
     * then dismisses the dialog.
     */
    fun showMessageDialog(message: String, cancelable: Boolean = true, onClick: () -> Unit = {}) {
        if (messageDialog != null && messageDialog!!.isShowing) {
            messageDialog!!.dismiss()
        }
        messageDialog = AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { dialog: DialogInterface, _: Int ->
                onClick()
                dialog.dismiss()
            }
            .create()
        messageDialog!!.show()
    }

    fun isFromDeepLink(intent: Intent): Boolean {
        // Only the action is checked; the data URI and extras are not examined.
        return intent.action == Intent.ACTION_VIEW
    }

    fun showLogI(message: String?) {
        LogUtils.i(message)
    }

    override fun onVerifyLocation(verify: Boolean) {
        // Allowed runs the onLocationAccessPermitted hook at once and notifies GeoLocationManager
        // 300 ms later through a Handler on the calling thread's Looper. MissingPermission goes to
        // handleLocationVerification. Any other state shows the failure popup for that state.
        GeoLocationManager.verifyLocation(verify) { state ->
            if (state == LocationPermitState.Allowed) {
                onLocationAccessPermitted()
                Handler().postDelayed({ GeoLocationManager.notifyLocationAccessPermitted() }, 300)
            } else if (state == LocationPermitState.MissingPermission) {
                GeoLocationManager.handleLocationVerification()
            } else {
                GeoLocationManager.showLocationPermitFailurePopup(state)
            }
        }
    }

    open fun onLocationAccessPermitted() {
        // Subclasses can override
    }

    override fun onHandleLocationStateChange() {
        // Runs on every resume through registerLocationCallbacks; the geo screen opens only when
        // GeoLocationManager says it should.
        if (GeoLocationManager.shouldLaunchGeoScreen()) {
            GeoLocationManager.launchGeoScreen()
        }
    }

    /**
     * Broadcasts the result of the location service request so listeners can react to it.
     */
    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LocationSettingHelper.LOCATION_SERVICES_REQUEST_CODE) {
            // The broadcast carries no extras, so receivers get neither resultCode nor data.
            sendBroadcast(Intent("action.location.service.result"))
        }
    }

    /**
     * Called because onCreate registers this activity with NetworkMonitorManager; it does nothing
     * by default.
     */
    @CallSuper
    override fun onNetworkStateChange(isOnline: Boolean) {
        // No-op by default
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only across configuration changes; when the state is saved for going to the
        // background, no dialog data is stored, so a later restore shows no progress dialog.
        if (isChangingConfigurations) {
            progressDialogMessage?.apply { outState.putParcelable(PROGRESS_DIALOG_CALLBACK_KEY, this) }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.getParcelable<ProgressDialogMessage?>(PROGRESS_DIALOG_CALLBACK_KEY)?.apply {
            // Re-showing through onShowProgressDialog also stores progressDialogMessage again on
            // the new instance.
            onShowProgressDialog(title, message, cancelable)
        }
    }

    @CallSuper
    override fun onPause() {
        // The listener is removed before super.onPause, so paused activities get no location
        // callbacks; the activity reference is not cleared.
        GeoLocationManager.removeCallbackListener(this)
        super.onPause()
    }

    @CallSuper
    override fun onDestroy() {
        // During a configuration change only the dialog window is dismissed; the recreated activity
        // re-shows it in onRestoreInstanceState.
        if (!isChangingConfigurations) {
            onDismissProgressDialog()
        } else {
            progressDialog?.dismiss()
        }
        messageDialog?.dismiss()
        miniProgressDialog?.dismiss()
        // Matches the registration done in onCreate.
        NetworkMonitorManager.unregisterForNetworkChange(this)
        super.onDestroy()
    }

    /**
     * Fields are written as title, message, then cancelable as 1 or 0; createFromParcel must read
     * them in that same order.
     */
    class ProgressDialogMessage(val title: String?, val message: String, val cancelable: Boolean) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(message)
            dest.writeInt(if (cancelable) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ProgressDialogMessage> {
            override fun createFromParcel(parcel: Parcel): ProgressDialogMessage
                    = ProgressDialogMessage(parcel.readString(), parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<ProgressDialogMessage?> = arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Bundle key under which the ProgressDialogMessage is saved and restored.
         */
        private const val PROGRESS_DIALOG_CALLBACK_KEY = "key.progress.dialog.message"
    }
}
