package settings

import com.velnedex.ballybet.features.settings.data.constants.OddsFormat

/** The member's betting preferences kept on the device (OddsFormatRepositoryImpl). */
interface BetSettingsManager {
    val oddsFormat: OddsFormat

    suspend fun setOddsFormat(format: OddsFormat)

    suspend fun resetOddsFormat()
}
