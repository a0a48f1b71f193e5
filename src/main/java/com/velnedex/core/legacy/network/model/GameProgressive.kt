/*
 * Maps a progressive-jackpot XML element through Simple XML; name and jackpot are optional
 * attributes, so absent ones stay null.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element

@Element(name = "progressive-jackpot", required = false)
class GameProgressive {

    @field:Attribute(name = "name", required = false)
    var name: String? = null

    @field:Attribute(name = "jackpot", required = false)
    var jackpot: String? = null
}
