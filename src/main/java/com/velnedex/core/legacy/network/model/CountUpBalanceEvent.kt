/*
 * Simple XML model of a balance count-up event, whose from, playMode and to attributes are all
 * read as optional strings.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element

@Element
class CountUpBalanceEvent {

    @field:Attribute(name = "from", required = false)
    var from: String? = null

    @field:Attribute(name = "playMode", required = false)
    var playMode: String? = null

    @field:Attribute(name = "to", required = false)
    var to: String? = null


}
