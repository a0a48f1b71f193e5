/*
 * Parses the progressives XML root into game entries; strict = false skips unmapped elements and
 * attributes.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "progressives", strict = false)
class ProgressiveJackpot {
    @field:ElementList(entry = "game", inline = true)
    var progressives: List<GameProgressive>? = null
}
