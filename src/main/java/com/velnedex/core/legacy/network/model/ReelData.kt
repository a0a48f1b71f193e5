/*
 * Binds one ReelData XML element through Simple XML: an optional IconData child plus an index
 * attribute string.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element

@Element
class ReelData {
    @field:Element(name = "IconData", required = false)
    var iconData: IconData? = null

    @field:Attribute(name = "index", empty = "")
    var index: String? = null
}
