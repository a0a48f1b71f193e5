package cdn

import app.firebase.config.FirebaseCdnUrl
import kotlinx.coroutines.flow.StateFlow

/** The CDN URLs from remote config ("cdn_url"); FirebaseCdnUrlRepository serves them. */
interface FirebaseCdnUrlProvider {
    val urls: StateFlow<FirebaseCdnUrl>
}
