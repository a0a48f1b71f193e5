/*
 * Plain holder of image, title and url strings for one tile.
 */
package com.velnedex.core.legacy.lobby.casino.model

class Data(val image: String, val title: String, val url: String)
