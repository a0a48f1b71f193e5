/*
 * Keys for optional SDK features; only notifications are defined here.
 */
package com.velnedex.core.sdk.features

enum class SdkFeature {
    NOTIFICATION
}
