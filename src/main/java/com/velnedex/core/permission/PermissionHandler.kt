/*
 * Turns the broadcast-based permission flow into a callback or a suspend call. requestPermissions
 * registers a non-exported receiver for the result action, then starts PermissionActivity; when
 * the result arrives, the receiver unregisters itself, unpacks the list and calls the callback.
 * The requesting flag, guarded by lock, allows one request in flight per handler, and calls made
 * while one is pending are dropped without any callback.
 */
package com.velnedex.core.permission

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PermissionHandler(private val callback: Callback) {

    private val lock = Any()
    @Volatile private var requesting = false
    interface Callback {
        fun onResult(results: List<PermissionResult>)
    }

    fun requestPermission(context: Context, permission: String) {
        requestPermissions(context, arrayOf(permission))
    }

    fun requestPermissions(context: Context, permissions: Array<String>) {
        synchronized(lock) {
            if (!requesting) {
                // Cleared only when a result broadcast is received, so if none ever arrives this
                // handler ignores every later request.
                requesting = true
                ContextCompat.registerReceiver(
                    context,
                    object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            synchronized(lock) {
                                if (TextUtils.equals(
                                        intent.action,
                                        "action.permission.result"
                                    )) {
                                    // Unregistering before handling makes each receiver deliver a
                                    // single result.
                                    context.unregisterReceiver(this)
                                    val permissionResults = ArrayList<PermissionResult>()
                                    val list = intent.getParcelableArrayListExtra<PermissionResult>(
                                        "extra.permissions"
                                    )
                                    // A missing extra still reaches the callback, as an empty
                                    // list.
                                    if (list != null) {
                                        permissionResults.addAll(list)
                                    }
                                    callback.onResult(permissionResults)
                                    requesting = false
                                }
                            }
                        }
                    },
                    IntentFilter("action.permission.result"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                // A copy is passed so later changes to the caller's array do not alter the
                // request.
                PermissionActivity.start(context, permissions.copyOf())
            }
        }
    }

    companion object {
        /**
         * Suspends until the result broadcast arrives; a new handler is built per call, so the
         * requesting guard never blocks concurrent callers, but a request that never completes
         * leaves the coroutine suspended.
         */
        suspend inline fun requestPermissions(context: Context, permissions: Array<String>): List<PermissionResult> =
            suspendCoroutine {
                PermissionHandler(object : PermissionHandler.Callback {
                    override fun onResult(results: List<PermissionResult>) {
                        it.resume(results)
                    }
                }).requestPermissions(
                    context,
                    permissions
                )
            }
    }
}
