/*
 * Shows the quick deposit overlay when the router dispatches an account-deposit path. init stores
 * the activity and registers the routing task once. The task either redirects to /paymentsLobby
 * when the stored preference is set, or marks the overlay as shown and opens the fragment on the
 * held activity. Both the activity and the fragment are held weakly, so their getters can return
 * null.
 */
package com.velnedex.core.legacy.quickDeposit

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.legacy.routing.RoutingTask
import com.velnedex.core.legacy.routing.model.RoutingPathRegexType
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.utils.Action
import com.velnedex.core.utils.link.LinkMetadata
import java.lang.ref.WeakReference
import java.net.URL

object QuickDeposit {

    private val quickDepositTask = object : RoutingTask(
        requiresNetwork = true
    ) {
        @SuppressLint("CheckResult")
        override fun call(url: URL?, args: Map<String, String>?, metaData: LinkMetadata, action: Action?) {
            // While the flag is set, the task returns at once, so neither a second overlay nor the
            // payments lobby redirect happens.
            if (isQuickDepositShown) return

            if (SharedPreferenceManager.displayPaymentsLobby.get(false)) {
                Router.route("/paymentsLobby", LinkMetadata.Internal)
                return
            }

            isQuickDepositShown = true

            activity?.let {
                val depositFragment = QuickDepositFragment.newInstance()
                depositFragment.show(it.supportFragmentManager, "overlay-quick-deposit-fragment")
                this@QuickDeposit.depositFragment = depositFragment
            }
        }
    }

    var isQuickDepositShown = false
    /**
     * The reference is weak, so this singleton does not keep a destroyed activity alive; the
     * getter returns null once the activity is collected.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    internal var activity: AppCompatActivity?
        get() = activityRef?.get()
        set(value) { activityRef = value?.let { WeakReference(it) } }
    /**
     * Keeps registerRoutes idempotent, so the task is registered with the router at most once even
     * if init runs repeatedly.
     */
    private var routesSubscribed = false
    private var initCalled = false
    private var depositFragmentRef: WeakReference<QuickDepositFragment>? = null
    internal var depositFragment: QuickDepositFragment?
        get() = depositFragmentRef?.get()
        set(value) { depositFragmentRef = value?.let { WeakReference(it) } }

    fun init(activity: AppCompatActivity) {
        this.activity = activity
        registerRoutes()
        initCalled = true
    }

    fun registerRoutes() {
        if (routesSubscribed) return
        routesSubscribed = true
        Router.register(RoutingPathRegexType.PATH_REGEX_ACCOUNT_DEPOSIT, true, true, quickDepositTask)
    }

    /**
     * Dismisses the fragment only when the flag says the overlay is shown. checkInit throws first
     * if init has not run.
     */
    fun handleScreenState() {
        checkInit()
        if (!isQuickDepositShown) return
        depositFragment?.dismissView()
    }

    /**
     * Precondition for handleScreenState: init must have been called, otherwise a plain Exception
     * carrying this message is thrown.
     */
    fun checkInit() {
        if (!initCalled) {
            throw Exception(
                "QuickDeposit not initiated. Call QuickDeposit.init"
            )
        }
    }
}
