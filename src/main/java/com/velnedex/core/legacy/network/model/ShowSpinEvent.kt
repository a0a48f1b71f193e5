/*
 * Holds one spin event mapped from XML by Simple XML, with two optional reel attributes kept as
 * raw strings.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

@Element
class ShowSpinEvent {

    @field:Attribute(name = "anticipationReels", required = false)
    var anticipationReels: String? = null

    @field:Attribute(name = "anticipationWinReels", required = false)
    var anticipationWinReels: String? = null

    /**
     * Inline means ReelData elements sit directly under this element; the list stays null when
     * none appear.
     */
    @field:ElementList(entry = "ReelData", inline = true, required = false)
    var reelsData: List<ReelData>? = null
}
