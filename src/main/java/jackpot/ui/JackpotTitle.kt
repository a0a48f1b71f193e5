/*
 * Resolves a raw jackpot identifier to user-facing text through Android string resources, so it
 * can only run during composition.
 */
package jackpot.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import constants.JackpotConstants
import com.velnedex.ballybet.R

// Maps a jackpot name to its localized display title, or "" when unknown.
@Composable
fun jackpotTitle(jackpotName: String): String {
    // Branches are tested in order by equality, and the first match wins.
    return when (jackpotName) {
        "JACKPOTKING" -> stringResource(R.string.jackpot_king)
        "JACKPOTKING_REGAL" -> stringResource(R.string.jackpot_king_regal)
        "JACKPOTKING_ROYAL" -> stringResource(R.string.jackpot_king_royal)
        // These keys come from a map lookup; a missing key yields null, which never equals the
        // non-null name, so that branch is skipped.
        JackpotConstants.jackpotNames["Evening Jackpot"] -> stringResource(R.string.jackpot_evening)
        JackpotConstants.jackpotNames["Midnight Jackpot"] -> stringResource(R.string.jackpot_midnight)
        JackpotConstants.jackpotNames["Quick hit Jackpot"] -> stringResource(R.string.jackpot_quick_hit)
        "LEGENDARY" -> stringResource(R.string.platinum)
        "GRAND" -> stringResource(R.string.silver)
        "MAJOR" -> stringResource(R.string.golden)
        "MINI" -> stringResource(R.string.bronze)
        else -> ""
    }
}
