/*
 * Base fragment that inflates its layout once and returns that same view when the fragment comes
 * back from the back stack, calling bindView only on the first inflation. It is registered with
 * NetworkMonitorManager from onAttach to onDetach, so subclasses can override
 * onNetworkStateChange. On destroy it sends a local RELEASE_VIDEO_RESOURCE broadcast. The status
 * bar, replace and keyboard helpers do nothing when there is no activity, context or view.
 */
package com.velnedex.core.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.velnedex.core.Presenter
import com.velnedex.core.data.models.callbacks.OnBackListener
import com.velnedex.core.network.NetworkChangeObserver
import com.velnedex.core.network.NetworkMonitorManager
import com.velnedex.core.utils.DeviceUtils
import com.velnedex.core.utils.FragmentUtils
import com.velnedex.core.utils.StatusBarUtils

abstract class BaseFragment : Fragment(), Presenter.View, OnBackListener, NetworkChangeObserver {

    companion object
    
    @LayoutRes
    open fun getContentView(): Int = 0

    private var fragmentView: View? = null

    /*****
     * Base Lifecycle method(s)
     */
    override fun onAttach(context: Context) {
        // Paired with unregisterForNetworkChange in onDetach, so the fragment gets network
        // callbacks only while it is attached.
        NetworkMonitorManager.registerForNetworkChange(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Drops views that are still animating out of the container before the cached view may be
        // added to it again.
        container?.clearDisappearingChildren()
        // If we are returning from backstack, fragmentView has been computed
        if (fragmentView == null) {
            val contentView = getContentView()
            fragmentView = inflater.inflate(contentView, container, false)
            fragmentView?.let {
                // bindView runs only here, so view setup done in it happens once per fragment
                // instance and is not repeated on each return from the back stack.
                bindView(it)
            }
        }
        return fragmentView
    }

    /*****
     * Public method(s)
     */
    fun showToast(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun replaceFragment(
        @IdRes fragmentId: Int,
        fragment: Fragment
    ) {
        activity?.let { FragmentUtils.replaceFragment(it, fragmentId, fragment) }
    }

    fun updateStatusBarWithColorRes(@ColorRes colorRes: Int) {
        context?.run {
            // Resolves the color resource to an ARGB int and passes it to updateStatusBarColor;
            // nothing happens without a context.
            updateStatusBarColor(ContextCompat.getColor(this, colorRes))
        }
    }

    fun updateStatusBarColor(colorInt: Int) {
        this.activity?.let { activity -> activity.window?.let { window -> StatusBarUtils.updateStatusBarAndTextColor(window, colorInt) } }
    }

    /*****
     * Override method(s)
     */
    override fun onNetworkStateChange(isConnected: Boolean) {
        // to override in the fragment
    }

    override fun canGoBack(): Boolean {
        return false
    }

    override fun showError(message: String?, isError: Boolean) {
        activity?.let { }
    }

    open fun bindView(view: View) {
    // override this to bind views
}

    /**
     * Defaults to the fragment's root view, which is null before onCreateView or after
     * onDestroyView, and then nothing happens.
     */
    fun hideKeyboard(view: View? = getView()) {
        view?.let {
            DeviceUtils.hideKeyboard(it)
        }
    }

    /*****
     * Override method(s)
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the cached view from its container so it has no parent when onCreateView
        // returns it again.
        view?.let { cachedView ->
            cachedView.parent?.let { parentView ->
                (parentView as ViewGroup).removeView(cachedView)
            }
        }
    }

    override fun onDetach() {
        NetworkMonitorManager.unregisterForNetworkChange(this)
        super.onDetach()
    }

    override fun onDestroy() {
        context?.let {
            // Sent before super.onDestroy while the context is still available, and skipped when
            // the fragment has no context.
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("RELEASE_VIDEO_RESOURCE"))
        }
        super.onDestroy()
    }

}
