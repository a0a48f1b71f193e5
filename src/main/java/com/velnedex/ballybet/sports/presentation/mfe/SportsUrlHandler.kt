/*
 * Decides what happens when the sports page asks to open a URL. The two policy pages become
 * navigation events on the message bus. Any other URL is checked against the domain entries loaded
 * from JSON, then either sent to the bus as an external URL or opened through the intent helper.
 */
package com.velnedex.ballybet.sports.presentation.mfe

import androidx.lifecycle.LifecycleOwner
import com.velnedex.ballybet.features.utils.extensions.runWithCreated
import com.velnedex.ballybet.libraries.mfe_kit.model.NavigationTarget
import app.model.payload.ActionEvent
import app.model.payload.ExternalUrl
import app.model.payload.NavigationRequest
import contracts.UrlHandler
import java.net.URL
import mfe.MfeMessageBus
import utils.FileUtils
import utils.IntentUtils
import com.velnedex.ballybet.features.utils.utils.UrlHelper

class SportsUrlHandler(
    private val sportsMessageBus: MfeMessageBus,
    private val owner: LifecycleOwner,
    private val fileUtils: FileUtils,
    private val urlUtils: UrlHelper,
    private val intentUtils: IntentUtils,
) : UrlHandler {

    override fun handleUrl(url: String, baseUrl: String): Boolean {
        // Matching is by substring anywhere in the URL and runs in this order, so a link
        // containing both keywords goes to responsible gaming.
        when {
            url.contains("responsible-gaming") || url.contains("responsiblegaming") -> owner.runWithCreated {
                sportsMessageBus.sendMessage(ActionEvent.Navigate(NavigationRequest(NavigationTarget.RESPONSIBLE_GAMING)))
            }

            url.contains("modern-slavery-policy") -> owner.runWithCreated {
                sportsMessageBus.sendMessage(ActionEvent.Navigate(NavigationRequest(NavigationTarget.MODERN_SLAVERY)))
            }

            else -> {
                // A string that java.net.URL cannot parse throws MalformedURLException here,
                // before any message is sent.
                val urlToOpen = URL(url)
                val baseURL = URL(baseUrl)

                if (!urlUtils.matchesValidDomain(urlToOpen, baseURL, fileUtils.loadEntriesFromJson())) {
                    owner.runWithCreated {
                        sportsMessageBus.sendMessage(ActionEvent.OpenExternalUrl(ExternalUrl(url)))
                    }
                } else {
                    intentUtils.openUrl(url)
                }
            }
        }
        // Every branch reports the URL as handled.
        return true
    }
}
