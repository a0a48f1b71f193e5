/*
 * Reads the active network from ConnectivityManager to report whether mobile or Wi-Fi is the
 * current connection as an "on"/"off" string, and whether the device is connected or connecting.
 */
package com.velnedex.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.velnedex.core.R

object NetworkUtils {
    fun getPhoneNetworkStatus(context: Context, connectivityMethod: Int): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo

        // The "on" string is returned only when the requested type equals the active network's
        // type; a null active network or any other connectivityMethod yields "off".
        return when (connectivityMethod) {
            ConnectivityManager.TYPE_MOBILE -> if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                context.getString(R.string.about_phone_value_on)
            } else {
                context.getString(R.string.about_phone_value_off)
            }

            ConnectivityManager.TYPE_WIFI -> if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                context.getString(R.string.about_phone_value_on)
            } else {
                context.getString(R.string.about_phone_value_off)
            }

            else -> context.getString(R.string.about_phone_value_off)
        }
    }

    @JvmStatic
    fun getNetworkInfo(context: Context): NetworkInfo? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val networkInfo = getNetworkInfo(context)
        // True only for an established connection.
        return networkInfo != null && networkInfo.isConnected
    }

    @JvmStatic
    fun isConnectedOrConnecting(context: Context): Boolean {
        val networkInfo = getNetworkInfo(context)
        // Unlike isConnected, this also counts a connection that is still being set up.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }
}
