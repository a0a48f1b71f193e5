package defaults

import com.velnedex.ballybet.features.settings.data.constants.OddsFormat

/** Settings values used until the member picks their own. */
object SettingsDefaults {
    val ODDS_FORMAT = OddsFormat.AMERICAN
}
