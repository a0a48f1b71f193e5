package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Stand-in for Firebase Analytics (firebase-analytics), which no registry serves at the versions
 * tried. It sends nothing: each call is logged, and the events logged in this process are kept in
 * [loggedEvents], newest last, with the user id and properties set so far.
 */
class FirebaseAnalytics private constructor() {

    var userId: String? = null
        private set
    val userProperties = mutableMapOf<String, String?>()
    val loggedEvents = mutableListOf<Pair<String, Bundle?>>()

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "event $name $params")
        loggedEvents += name to params
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
