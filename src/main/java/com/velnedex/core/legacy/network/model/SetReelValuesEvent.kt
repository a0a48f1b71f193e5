/*
 * Simple XML event holding the reels, read from ReelData child elements placed directly inside it
 * without a wrapper.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

@Element
class SetReelValuesEvent {
    @field:ElementList(entry = "ReelData", inline = true, empty = true)
    var reels: List<ReelData>? = null
}
