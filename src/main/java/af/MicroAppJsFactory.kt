package af

import app.mfe.RemoteMfeConfigRepository
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import config.provider.ConfigRepository
import storage.SharedStorageProvider
import utils.FileUtils

/**
 * What BaseWebViewClient builds a micro-app's init script from: the bundled promotion script, the
 * shared cookie consent, the micro-apps' remote config and the url helpers.
 */
class MicroAppJsFactory(
    val scriptProvider: FileUtils,
    val sharedStorageProvider: SharedStorageProvider,
    val configurationManager: ConfigRepository,
    val urlUtils: UrlUtils,
    val remoteMfeConfigRepository: RemoteMfeConfigRepository,
)
