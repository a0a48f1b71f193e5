/*
 * Holds one required Version per platform, Android and iOS, neither of which may be null.
 */
package com.velnedex.core.legacy.network.model

data class VersionFileResponse(val Android: Version, val iOS: Version)
