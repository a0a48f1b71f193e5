package lobby.buckets

import yj.b_2

/**
 * Every size defaults to zero and videoTileType to empty, so Bucket() is a placeholder with no
 * dimensions.
 */
data class Bucket(
    @b_2("breakpoint")
    val breakpoint: Int = 0,
    @b_2("smallHeight")
    val smallHeight: Int = 0,
    @b_2("tallHeight")
    val tallHeight: Int = 0,
    @b_2("wideHeight")
    val wideHeight: Int = 0,
    @b_2("columns")
    val columns: Int = 0,
    @b_2("videoHeight")
    val videoHeight: Int = 0,
    @b_2("videoTileType")
    val videoTileType: String = "",
    @b_2("dfgPositions")
    val dfgPositions: List<DfgIconPosition> = emptyList(),
    @b_2("dfgIconSize")
    private val dfgIconSize: Int = 0
)
