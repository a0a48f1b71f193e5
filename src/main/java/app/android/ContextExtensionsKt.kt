/*
 * Wraps Context calls: receiver registration through ContextCompat with an explicit export choice,
 * and long-duration toasts shown either from a plain message or from a string resource.
 */
package app.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

public fun Context.registerReceiver(broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, exported: Boolean): Unit {
  // True maps to RECEIVER_EXPORTED and false to RECEIVER_NOT_EXPORTED.
  ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, if (exported) ContextCompat.RECEIVER_EXPORTED else ContextCompat.RECEIVER_NOT_EXPORTED)
}

public fun Context.showToastResource(@StringRes resId: Int): Unit = showToast(getString(resId))

public fun Context.showToast(message: String): Unit = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
