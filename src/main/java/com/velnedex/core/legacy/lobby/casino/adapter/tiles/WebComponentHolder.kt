/*
 * Base for list rows that show a web component in a web view, adding a helper that turns component
 * data into the page URL. The URL starts from the environment's portal URL. The component's
 * attributes become query parameters, and then a fixed page path and sizing parameters are
 * appended.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.net.Uri
import android.view.ViewGroup

import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornManager
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.WebComponentData
import com.velnedex.core.sdk.CoreApplication

import uk.co.elrara.android.boilerplate.Boilerplate

abstract class WebComponentHolder(parent: ViewGroup, unicornManager: UnicornManager, hackedViewType: Int) : BaseWebViewHolder(parent, unicornManager, true) {

    init {
        Boilerplate.logger.d(this, "Instantiating new WebComponentSectionHolder with hackedViewType $hackedViewType")

        Lobby // touches the Lobby object so that it is initialised

    }

    fun buildWebComponentUrl(data: WebComponentData?, breakpoint: Int, sizeReference: Int?): String {
        var uri = Uri.parse(CoreApplication.configuration.environment().portalUrl)

        // With no data, the bare portal URL is returned unchanged.
        return if (data != null) {

            // Each attribute value is sent as its toString() text, and these parameters come
            // before the fixed ones added below.
            for ((name, attributeValue) in data.attributes) {
                uri = uri.buildUpon()
                    .appendQueryParameter(name, attributeValue.toString())
                    .build()
            }

            val base = uri.buildUpon()
            // The pixel ratio is always sent as the text 2.0, whatever the device density, and the
            // link title is the location's toString() text.
            base.appendEncodedPath("/api/native/webComponent.html")
                .appendQueryParameter("componentName", data.name)
                .appendQueryParameter("screenbreakpoint", breakpoint.toString())
                .appendQueryParameter("screenpixelratio", 2.0.toString())
                .appendQueryParameter("tilesizereference", sizeReference.toString())
                .appendQueryParameter("webComponentLinkTitle", data.location.toString())
                .build()
                .toString()
        } else uri.toString()
    }

}
