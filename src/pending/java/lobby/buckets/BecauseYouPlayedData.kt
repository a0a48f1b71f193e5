package lobby.buckets

import yj.b_2

/**
 * sectionNames defaults to null, so callers must handle its absence before reading names.
 */
data class BecauseYouPlayedData(
    @b_2("sectionNames")
    val sectionNames: SectionNames? = null
)
