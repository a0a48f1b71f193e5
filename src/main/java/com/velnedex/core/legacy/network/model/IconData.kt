/*
 * Reads an XML element's value and index attributes into nullable strings through Simple XML
 * annotations.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element

@Element
class IconData {
    @field:Attribute(name = "value", empty = "")
    var value: String? = null

    @field:Attribute(name = "index", empty = "")
    var index: String? = null
}
