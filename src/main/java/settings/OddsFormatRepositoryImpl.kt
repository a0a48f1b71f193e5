/*
 * Keeps the selected odds format in key-value storage under one key and mirrors each change into a
 * state flow.
 */
package settings

import keyvalue.KeyValueStorage
import kotlinx.coroutines.flow.MutableStateFlow
import com.velnedex.ballybet.features.settings.data.constants.OddsFormat
import defaults.SettingsDefaults

class OddsFormatRepositoryImpl(
    val storage: KeyValueStorage
) : BetSettingsManager {

    /**
     * Each read goes to storage and falls back to the default's value when nothing is stored.
     */
    override val oddsFormat: OddsFormat
        get() = (storage.get<String>(KEY) ?: SettingsDefaults.ODDS_FORMAT.value).let(OddsFormat::fromValue)

    /**
     * Seeded once from storage at construction; after that, only setOddsFormat and resetOddsFormat
     * update it.
     */
    val oddsFormatFlow = MutableStateFlow(oddsFormat)

    override suspend fun setOddsFormat(format: OddsFormat) {
        storage.put(format.value, KEY)

        oddsFormatFlow.value = format
    }

    override suspend fun resetOddsFormat() {
        storage.put(SettingsDefaults.ODDS_FORMAT.value, KEY)

        oddsFormatFlow.value = SettingsDefaults.ODDS_FORMAT
    }

    companion object {
        private const val KEY = "odds_format_selected"
    }
}
