/*
 * Forces one fixed locale on an activity-style context and on the JVM default, through an override
 * configuration.
 */
package com.velnedex.core.sdk.configuration.locale

import android.content.res.Configuration
import android.view.ContextThemeWrapper
import java.util.Locale

class LocaleHelper(private val locale: Locale) {

    fun setLocale(context: ContextThemeWrapper) {
        val configuration = Configuration()
        configuration.locale = locale
        Locale.setDefault(configuration.locale)
        // Must run before the wrapper's resources are first used, because ContextThemeWrapper
        // rejects a late override.
        context.applyOverrideConfiguration(configuration)
    }

}
