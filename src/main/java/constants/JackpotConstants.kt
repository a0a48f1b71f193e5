package constants

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The lobby's built-in jackpot ids and names, and the jackpot sections' sizes. */
object JackpotConstants {
    /** The legendary jackpot's tiers, as its icons are named. */
    val legendaryJackpotIds: List<String> = listOf("LEGENDARY", "GRAND", "MAJOR", "MINI")

    /** Red Tiger jackpot names by id; none is known here, so a section's names come out empty. */
    val jackpotNamesById: Map<String, String> = emptyMap()

    /** Red Tiger jackpots' names by their titles; none is known here, so their titles stay empty. */
    val jackpotNames: Map<String, String> = emptyMap()

    /** The space around a jackpot section and its games. */
    val carouselSpacing = 8.dp

    val titleFontSize = 18.sp

    val sectionTitleFontSize = 22.sp

    /** The space above a daily free game section's title, in dp. */
    const val sectionTitleTopPadding = 16

    // The legendary section's payout labels' size
    val textWeight = 14.sp
}
