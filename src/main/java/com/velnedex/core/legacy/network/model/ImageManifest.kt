/*
 * Groups image properties under scale keys, in a mutable map that starts empty.
 */
package com.velnedex.core.legacy.network.model

class ImageManifest(val scales: MutableMap<String, MutableList<ImageProperty>> = mutableMapOf())
