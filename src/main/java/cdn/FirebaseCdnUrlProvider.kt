package cdn

import app.firebase.config.FirebaseCdnUrl
import kotlinx.coroutines.flow.Flow

/** The CDN URLs from remote config ("cdn_url"); FirebaseCdnUrlRepository serves them. */
interface FirebaseCdnUrlProvider {
    val urls: Flow<FirebaseCdnUrl>
}
