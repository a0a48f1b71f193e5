/*
 * Keyed section holding a list of Titles; both properties can be read from outside but set only
 * inside the class.
 */
package com.velnedex.core.legacy.network.model

class Section {
    var key: String? = null
        private set
    var tiles: List<Titles>? = null
        private set
}
