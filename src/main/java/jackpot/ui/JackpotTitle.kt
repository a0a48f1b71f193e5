package jackpot.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import constants.JackpotConstants
import com.velnedex.ballybet.R

// Maps a jackpot name to its localized display title, or "" when unknown.
@Composable
fun jackpotTitle(jackpotName: String): String {
    // The first matching branch wins, so an earlier literal hides a later map value equal to it.
    return when (jackpotName) {
        "JACKPOTKING" -> stringResource(2131951680)
        "JACKPOTKING_REGAL" -> stringResource(2131951681)
        "JACKPOTKING_ROYAL" -> stringResource(2131951682)
        // If the key is absent, the lookup yields null, which never equals a String name, so this
        // branch is skipped.
        JackpotConstants.jackpotNames["Evening Jackpot"] -> stringResource(2131952251)
        JackpotConstants.jackpotNames["Midnight Jackpot"] -> stringResource(2131952252)
        JackpotConstants.jackpotNames["Quick hit Jackpot"] -> stringResource(2131952253)
        "LEGENDARY" -> stringResource(R.string.platinum)
        "GRAND" -> stringResource(R.string.silver)
        "MAJOR" -> stringResource(R.string.golden)
        "MINI" -> stringResource(R.string.bronze)
        else -> ""
    }
}
