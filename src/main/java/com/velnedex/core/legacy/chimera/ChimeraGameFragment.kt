/*
 * Creates the fragment used to show a game page, with arguments built from an optional game name
 * stored under "GAME_NAME" and the URL and metadata that LinkUtils.addToBundle adds. onBackPressed
 * always reports true.
 */
package com.velnedex.core.legacy.chimera

import android.os.Bundle
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.link.LinkUtils

class ChimeraGameFragment :
        ChimeraCommonFragment() {

    override fun onBackPressed(): Boolean {
        return true
    }

    companion object {
        fun newInstance(url: String, gameData: String?, metaData: LinkMetadata): ChimeraGameFragment {
            val fragment = ChimeraGameFragment()

            // The bundle returned by addToBundle becomes the arguments, so a null gameData leaves
            // out only the "GAME_NAME" key.
            fragment.arguments = Bundle().also { bundle ->
                gameData?.let { bundle.putString("GAME_NAME", it) }
            }.let {
                LinkUtils.addToBundle(url,
                        metaData,
                        it)
            }

            return fragment
        }
    }

}
