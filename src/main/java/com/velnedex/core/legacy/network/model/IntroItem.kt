/*
 * Describes one intro screen's title, details, images, button text, path and label, plus a
 * game-info flag, all nullable.
 */
package com.velnedex.core.legacy.network.model

class IntroItem(
    val itemId: String?,
    val screenTitle: String?,
    val Details: String?,
    val buttonText: String?,
    val screenMainImageUrl: String?,
    val screenTitleBackgroundUrl: String?,
    val isGameInfo: Boolean?,
    val buttonPath: String?,
    val buttonGALabel: String?
)
