/*
 * A broadcast receiver that takes a link from the "one.link" extra and routes it as a deep link
 * tagged with the path of the resolved URL. If the extra is missing, it does nothing.
 */
package com.velnedex.casino_android.ui.features.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.utils.UrlUtils
import com.velnedex.core.utils.link.LinkMetadata

class OneLinkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
      intent.getStringExtra("one.link")?.let {
          Router.route(it, LinkMetadata.DeepLink(UrlUtils.resolveURL(it).path))
      }
    }
}
