/*
 * Maps a progressives XML root to its jackpot entries.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "progressives", strict = false)
class CommunityProgressiveJackpot {

    /**
     * Inline means entries sit directly under the root, with no wrapper element.
     */
    @ElementList(entry = "progressive-jackpot",inline = true)
    var progressives: List<CommunityJackpotProgressive>? = null

}
