package com.velnedex.monopolycasinospain

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The venture's portal for tests: one local server for the whole run, on the address that
 * VentureTestRunner put in the portal_url setting (the SDK keeps its API client once built, so every
 * venture test sees the same address). It answers the app version file and records every path
 * asked for.
 */
object VenturePortal {
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                requests += path
                return when {
                    path.endsWith("nps-versions.json") -> MockResponse().setBody(VERSIONS)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start(java.net.URI(System.getProperty(VentureApplication.PORTAL_URL_SETTING)).port)
    }

    /** Starts the portal (once) before the app calls it. */
    fun pointAppHere() = server.url("/")

    private const val VERSION = """{"minimumAppVersion":"1.0.0","latestAppVersion":"1.0.0","minimumSupportedOSVersion":"5.0","minimumAllowedOSVersion":"5.0","downloadURL":""}"""
    private const val VERSIONS = """{"Android":$VERSION,"iOS":$VERSION}"""
}
