/*
 * Simple XML maps an Events element onto optional child events; strict = false skips unknown
 * elements, and required = false leaves a field null when its element is missing.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false, name = "Events")
class CommunityJackpotHandShakeEvent {

    @field:Element(name = "ShowStarspinsProgressiveBonusGameEvent", required = false)
    var gameEvent: ProgressiveBonusGameEvent? = null

    @field:Element(name = "CountUpBalanceEvent", required = false)
    var countUpBalanceEvent: CountUpBalanceEvent? = null

    /**
     * The field name differs from its element name; matching uses the name attribute, so renaming
     * the field does not change parsing.
     */
    @field:Element(name = "ShowProgressiveWinEvent", required = false)
    var showPressiveWinEvent: ShowProgressiveWinEvent? = null

    @field:Element(name = "ShowSpinEvent", required = false)
    var showSpinEvent: ShowSpinEvent? = null

    @field:Element(name = "SetReelValuesEvent", required = false)
    var setReelValuesEvent: SetReelValuesEvent? = null


}
