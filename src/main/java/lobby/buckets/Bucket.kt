/*
 * Gson model of one lobby layout configuration, with tile heights, column count, video tile
 * settings and icon positions for a breakpoint.
 */
package lobby.buckets

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin emits a no-argument constructor and Gson keeps those
 * defaults for absent keys.
 */
data class Bucket(
    @SerializedName("breakpoint")
    val breakpoint: Int = 0,
    @SerializedName("smallHeight")
    val smallHeight: Int = 0,
    @SerializedName("tallHeight")
    val tallHeight: Int = 0,
    @SerializedName("wideHeight")
    val wideHeight: Int = 0,
    @SerializedName("columns")
    val columns: Int = 0,
    @SerializedName("videoHeight")
    val videoHeight: Int = 0,
    @SerializedName("videoTileType")
    val videoTileType: String = "",
    @SerializedName("dfgPositions")
    val dfgPositions: List<DfgIconPosition> = emptyList(),
    @SerializedName("dfgIconSize")
    private val dfgIconSize: Int = 0
)
