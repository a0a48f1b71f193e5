package lobby.buckets

import yj.b_2

/**
 * breakpoint, iconSize and positions are all required and have no default values.
 */
data class RemoteDfgBucket(
    @b_2("breakpoint")
    var breakpoint: Int,
    @b_2("iconSize")
    var iconSize: Int,
    @b_2("positions")
    var positions: List<ButtonGroupLoggedInComponentKt>
)
