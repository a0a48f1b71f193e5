/*
 * One slide tile; only bucketType can change after construction.
 */
package com.velnedex.core.legacy.network.model

import com.velnedex.core.data.models.enums.BucketType

class CasinoSlide(
    val image: String?,
    val representativeColor: String,
    val link: String?,
    var bucketType: BucketType?
) : LobbyTile
