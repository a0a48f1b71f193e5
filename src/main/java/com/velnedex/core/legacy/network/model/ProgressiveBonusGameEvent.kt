/*
 * Reads a Simple XML element with Jackpot children and reelId and wager attributes.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

@Element
class ProgressiveBonusGameEvent {

    /**
     * Jackpot elements sit directly inside this element, with no wrapping list element.
     */
    @field:ElementList(entry = "Jackpot", inline = true)
    var jackpots: List<Jackpot>? = null

    /**
     * Marked required, so parsing fails when the attribute is absent, even though the Kotlin type
     * allows null.
     */
    @field:Attribute(name = "reelId", required = true)
    var reelId: String? = null

    @field:Attribute(name = "wager", required = true)
    var wager: String? = null
}
