/*
 * Simple XML mapping of a progressive-jackpot element. Each attribute is optional and is kept as
 * raw text.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element

/** One community jackpot in CommunityProgressiveJackpot; absent attributes stay null. */
@Element(name = "progressive-jackpot", required = false)
class CommunityJackpotProgressive {

    @field:Attribute(name = "id", required = false)
    var id: String? = null

    /**
     * Kept as the sent string, not parsed to a number.
     */
    @field:Attribute(name = "amount", required = false)
    var amount: String? = null

    @field:Attribute(name = "description", required = false)
    var description: String? = null
}
