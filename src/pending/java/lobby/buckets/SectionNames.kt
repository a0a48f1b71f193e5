package lobby.buckets

import yj.b_2

/**
 * Both names are nullable with null defaults; the y name is private.
 */
data class SectionNames(
    @b_2("because-you-played-x")
    val becauseYouPlayedX: String? = null,
    @b_2("because-you-played-y")
    private val becauseYouPlayedY: String? = null
)
