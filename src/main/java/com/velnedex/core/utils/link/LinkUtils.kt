/*
 * Stores a link and its LinkMetadata as string extras in an Intent or Bundle and rebuilds them on
 * read. Writing saves the Type name and, for pushes only, the tracking id; reading maps the name
 * back, using the stored link as the path for DeepLink and PushNotification. Also parses paths and
 * offer details out of URLs.
 */
package com.velnedex.core.utils.link

import android.content.Intent
import android.os.Bundle
import com.velnedex.core.utils.link.LinkMetadata.AppOpen
import com.velnedex.core.utils.link.LinkMetadata.DeepLink
import com.velnedex.core.utils.link.LinkMetadata.Inactive
import com.velnedex.core.utils.link.LinkMetadata.Internal
import com.velnedex.core.utils.link.LinkMetadata.PushNotification
import com.velnedex.core.utils.link.LinkMetadata.Type
import java.net.URL

object LinkUtils {

  const val ARG_LINK = "ARG_LINK"
  const val ARG_LINK_METADATA_TYPE = "ARG_LINK_METADATA_TYPE"


  fun addToIntent(intent: Intent, link: String, metadata: LinkMetadata): Intent {
    with(getData(link, metadata)) {
        intent.putExtra(ARG_LINK, link)
        // Inside with, metaData is the Type name and trackingId is null unless metadata is a
        // PushNotification.
        intent.putExtra(ARG_LINK_METADATA_TYPE, metaData)
        intent.putExtra("trackingID", trackingId)
      }
    return intent
  }

  fun addToBundle(link: String, metadata: LinkMetadata, bundle: Bundle? = null): Bundle {
    return with(getData(link, metadata)) {
      (bundle ?: Bundle()).apply {
        putString(ARG_LINK, link)
        putString(ARG_LINK_METADATA_TYPE, metaData)
        putString("trackingID", trackingId)
      }
    }
  }

  // Only push notifications carry a tracking id
  private fun getData(link: String, metadata: LinkMetadata) =
    Data(link, metadata.type.name, (metadata as? PushNotification)?.trackingId)

  /**
   * No ARG_LINK gives null, but a link stored without a type falls through as "" and throws.
   */
  fun checkBundleForLink(bundle: Bundle): Pair<String, LinkMetadata>? {
    return if (bundle.containsKey(ARG_LINK)) {
      val link = bundle.getString(ARG_LINK, "")
      val type = bundle.getString(ARG_LINK_METADATA_TYPE, "")
      val trackingId = bundle.getString("trackingID")
      checkDataForLink(link, type, trackingId)
    } else {
      null
    }
  }

  fun checkIntentForLink(intent: Intent): Pair<String, LinkMetadata>? {
    return if (intent.hasExtra(ARG_LINK)) {
      checkDataForLink(
        intent.getStringExtra(ARG_LINK) ?: "", intent.getStringExtra(ARG_LINK_METADATA_TYPE) ?: "", intent.getStringExtra("trackingID")
      )
    } else null
  }

  /**
   * Any name outside Type, including "", throws IllegalArgumentException, so callers must be ready
   * for it.
   */
  private fun checkDataForLink(link: String, metaData: String, trackingId: String?) = link to when (metaData) {
    Type.APP_OPEN.name -> AppOpen
    Type.INTERNAL.name -> Internal
    Type.INACTIVE.name -> Inactive
    Type.DEEP_LINK.name -> DeepLink(path = link)
    Type.PUSH.name -> PushNotification(link, trackingId)
    else -> throw IllegalArgumentException("Missing or unknown metadata ($metaData) for link: $link")
  }

  /**
   * Extracts the path (e.g. /link) and the query params (e.g. ?a=b) from a url string.
   */
  @JvmName("extractPathOf")
  fun extractPath(url: String?): String? = url.extractPath()

  fun String?.extractPath(): String? {
    return try {
      val url = URL(this)
      url.path?.let { path ->
        url.query?.let { queryParams -> "$path?$queryParams" } ?: path
      }
    } catch (e: Exception) {
      this
    }
  }

  /**
   * Extracts the offerCode and campaignId from a short offer url. Returns nulls if not found.
   */
  fun extractOfferInfoFromUrl(url: String): Pair<String?, String?> {
    // Greedy, so ".../campaign/ABC/123/site" captures "ABC/123" up to the last "/site"; no match
    // leaves both values null.
    val regex = "(?<=campaign/|reward/)(.+)(?=/site)".toRegex()

    return regex.find(url)?.value?.split("/").let {
      val offerCode = it?.getOrNull(0)
      val campaignId = it?.getOrNull(1)

      offerCode to campaignId
    }
  }

  /**
   * Mirrors the extra values exactly as written.
   */
  data class Data(val link: String, val metaData: String, val trackingId: String?)
}
