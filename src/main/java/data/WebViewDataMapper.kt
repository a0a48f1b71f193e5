package data

import app.messaging3.MicroAppConfig

/** The member, site and session values a web page's micro-app is started with. */
interface WebViewDataMapper {
    suspend fun getMicroAppConfig(): MicroAppConfig
}
