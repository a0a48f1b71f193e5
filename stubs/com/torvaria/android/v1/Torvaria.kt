package com.torvaria.android.v1

/**
 * Stand-in for the push-campaign SDK's entry point (com.torvaria), which no registry serves: the
 * one shared instance holds the app's integration key and the marketing and tracking hosts that
 * TorvariaAsyncRunner sends to.
 */
class Torvaria private constructor() {
    var integrationKey: String? = null
    var marketingHost: String? = null
    var trackingHost: String? = null

    companion object {
        private val instance = Torvaria()

        @JvmStatic
        fun getInstance(): Torvaria = instance
    }
}
