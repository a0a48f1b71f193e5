/*
 * Contract for recording a visited path with its title and a force flag.
 */
package com.velnedex.core.tracking.acquisition

interface UrlTracker {

    fun trackPath(path: String, title: String, forceTrack: Boolean)
}
