package com.velnedex.core.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import uk.co.elrara.android.boilerplate.Boilerplate

/**
 * In-app broadcasts (LocalBroadcastManager) between the SDK's modules and screens.
 */
class BroadcastMessageHelper(context: Context = Boilerplate.context) {
    private val manager = LocalBroadcastManager.getInstance(context.applicationContext)

    fun register(receiver: BroadcastReceiver, filter: IntentFilter) = manager.registerReceiver(receiver, filter)

    fun unregister(receiver: BroadcastReceiver) = manager.unregisterReceiver(receiver)

    fun post(intent: Intent) = manager.sendBroadcast(intent)

    /** A receiver that runs action on any broadcast it gets. */
    fun getGenericReceiver(action: () -> Unit): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = action()
    }

    /** A receiver that hands on the action of each broadcast. */
    fun getGenericActionReceiver(action: (String?) -> Unit): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = action(intent?.action)
    }

    /** On "action.logout.complete": whether the logout came from a failed silent login. */
    fun getFailedSilentLoginReceiver(action: (Boolean) -> Unit): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) =
            action(intent?.getBooleanExtra("extra.silent_login_fail_type", false) == true)
    }
}
