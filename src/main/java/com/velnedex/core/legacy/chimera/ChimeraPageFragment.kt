/*
 * Page fragment that loads a URL through its common parent and blocks back navigation while a
 * logout page is loading.
 */
package com.velnedex.core.legacy.chimera

import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.link.LinkUtils
import java.net.URL

class ChimeraPageFragment : ChimeraCommonFragment() {

    companion object {

        fun newInstance(url: String, metaData: LinkMetadata): ChimeraPageFragment {
            val fragment = ChimeraPageFragment()
            fragment.arguments = LinkUtils.addToBundle(url, metaData)
            return fragment
        }

    }

    fun load(url: URL?, callback: ChimeraPageCallback? = null) {
        // A null URL becomes the string "null" here.
        loadUrl(url.toString())
        pageFinishedCallback = callback
    }

    /**
     * Back is only restricted while a logout URL is still loading.
     */
    override fun onBackPressed(): Boolean {
        // For example, a targetUrl containing "logout/true" returns false until isPageFinished is
        // true.
        return isPageFinished || !targetUrl.contains("logout/true")
    }

}
