/*
 * Keeps a list of refresh listeners. refreshApp() re-initialises the Welrorel interceptor, starts
 * a game data sync and then calls every listener.
 */
package com.velnedex.core.helpers

import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.welrorel.WelrorelTokenInterceptor

object GlobalAppRefreshHelper {

    /**
     * This is a plain list, so a listener added twice is called twice, and remove() drops only one
     * occurrence.
     */
    private val appRefreshListeners =
        mutableListOf<OnGlobalAppRefreshListener>()

    interface OnGlobalAppRefreshListener {
        fun onRefresh()
    }

    fun addRefreshListener(appRefreshListener: OnGlobalAppRefreshListener) {
        appRefreshListeners.add(appRefreshListener)
    }

    /**
     * Welrorel re-init and game data sync are started before listeners run, and listeners run in
     * registration order.
     */
    fun refreshApp() {
        WelrorelTokenInterceptor.init()
        GameDataStoreManager.sync()
        // The list is iterated directly, so listeners must not add or remove listeners from inside
        // onRefresh().
        appRefreshListeners.forEach {
            it.onRefresh()
        }
    }

    fun removeRefreshListener(appRefreshListener: OnGlobalAppRefreshListener) {
        appRefreshListeners.remove(appRefreshListener)
    }

}
