package tracking.appsflyer

import android.content.Context
import app.config4.AppBuildConfig
import com.velnedex.ballybet.R

/** What AppsFlyer starts with: its key (the string appsflyer_key) and whether this is a production build. */
class TrackingConfigurationProvider(private val context: Context, private val buildConfig: AppBuildConfig) {
    fun getAppsFlyerKey(): String = context.getString(R.string.appsflyer_key)

    fun isProduction(): Boolean = buildConfig.isProduction()
}
