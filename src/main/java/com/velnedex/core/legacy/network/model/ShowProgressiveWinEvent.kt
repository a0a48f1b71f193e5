/*
 * Simple XML event for a progressive win; id and winAmount are optional attributes, left null when
 * absent.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element

@Element
class ShowProgressiveWinEvent {
    @field:Attribute(name = "id", required = false)
    var id: String? = null

    @field:Attribute(name = "winAmount", required = false)
    var winAmount: String? = null
}
