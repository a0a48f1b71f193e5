package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element

/**
 * One community jackpot of a bonus game event: its id and current amount.
 */
@Element
class Jackpot {
    @field:Attribute(name = "id", required = false)
    var id: String? = null

    @field:Attribute(name = "amount", required = false)
    var amount: String? = null
}
