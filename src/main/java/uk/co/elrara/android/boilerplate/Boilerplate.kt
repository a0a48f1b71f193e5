package uk.co.elrara.android.boilerplate

import android.annotation.SuppressLint
import android.content.Context
import uk.co.elrara.android.boilerplate.utils.log.Logger
import uk.co.elrara.android.boilerplate.utils.log.SimpleLogger
import uk.co.elrara.android.boilerplate.utils.rx.observeNetworkAvailability
import uk.co.elrara.android.boilerplate.utils.string.capitaliseFirst

/**
 * Boilerplate Manager used to provide a context and logger to be used across the library
 */
@SuppressLint("StaticFieldLeak")
object Boilerplate {
    private lateinit var mLogger: Logger
    private lateinit var mContext: Context
    private var mNetworkAvailable: Boolean = false
    private var mIsInitialised: Boolean = false

    /**
     * Returns true if [Boilerplate] has been initialised, false otherwise
     */
    val isInitialised get() = mIsInitialised

    /**
     * Boilerplate's [Context]
     */
    @get:JvmName("context")
    val context: Context get() = mContext

    fun getContext(): Context = mContext

    /**
     * Boilerplate's [Logger]
     */
    @get:JvmName("logger")
    val logger: Logger get() = mLogger

    fun getLogger(): Logger = mLogger

    /**
     * Returns true if there is a network connection available, false otherwise
     */
    val networkAvailable: Boolean get() = mNetworkAvailable

    /**
     * @param context   - An initialised Android [Context]
     * @param isDebug   - Should the [Logger] output logs?
     * @param logPrefix - A [String] with which all Log messages must be prefixed
     *
     * Initialises the Boilerplate's [Context] and [Logger]
     */
    @Synchronized
    fun init(context: Context, isDebug: Boolean, logPrefix: String? = null) {
        // Later calls are ignored, even with different arguments. @Synchronized keeps two threads
        // from both running the setup.
        if (!isInitialised) {
            mContext = context.applicationContext
            // mContext must be set before this line, because the default prefix reads the package
            // name from context.
            mLogger = SimpleLogger(isDebug, logPrefix.orDefaultPrefix)
            // Must run after mLogger is set, because the error handler logs through logger.
            observeNetwork()
            // Set last, so isInitialised is only true once context, logger and network observation
            // are all in place.
            mIsInitialised = true
        }
    }

    /**
     * Observe the current network connection
     */
    @SuppressLint("CheckResult")
    private fun observeNetwork() {
        observeNetworkAvailability()
            .subscribe({ mNetworkAvailable = it }) {
                logger.e(this, it, "An error occurred while observing the network connectivity")
            }
    }

    private val String?.orDefaultPrefix: String
        get() = this ?: capitaliseFirst(getPackageName()) + "Log"

    private fun getPackageName(): String {
        val packageName = context.packageName
        // Keeps the text after the last dot, so "a.b.game" gives "game" and a prefix of "GameLog".
        // With no dot, lastIndexOf gives -1, inc() gives 0, and the whole name is kept.
        return packageName.substring(packageName.lastIndexOf(".").inc())
    }
}
