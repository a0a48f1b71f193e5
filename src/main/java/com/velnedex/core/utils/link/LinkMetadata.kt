/*
 * Tags how the app was entered with a Type and optional tracking id; deep links and pushes also
 * carry a path. fromIntent chooses the subtype from the URL and a "trackingID" extra, the same key
 * LinkUtils writes.
 */
package com.velnedex.core.utils.link

import android.content.Intent

/**
 * Encapsulates all of the data related to new intents or bundles including external, internal or push notifications
 */
open class LinkMetadata(val type: Type, val trackingId: String? = null) {

  enum class Type {
    APP_OPEN,
    INTERNAL,
    DEEP_LINK,
    INACTIVE,
    PUSH
  }

  interface HasPath {
    val path: String
  }

  /**
   * Variants without data are singletons, compared by identity.
   */
  object AppOpen : LinkMetadata(Type.APP_OPEN)

  object Internal : LinkMetadata(Type.INTERNAL)

  object Inactive : LinkMetadata(Type.INACTIVE)

  class DeepLink(
    override val path: String = "/"
  ) : LinkMetadata(Type.DEEP_LINK), HasPath

  class PushNotification(
    override val path: String = "/",
    trackingId: String?
  ) : LinkMetadata(Type.PUSH, trackingId), HasPath

  /**
   * Subclass paths are left out of this text.
   */
  override fun toString(): String = "LinkMetadata(type=$type, trackingId=$trackingId)"

  companion object {
    /**
     * A null url gives AppOpen whatever the extras hold; otherwise the tracking id decides between
     * push and deep link.
     */
    fun fromIntent(intent: Intent, url: String?): LinkMetadata {
      return if (url != null) {
        val trackingId = intent.extras?.getString("trackingID")
        if (trackingId != null) {
          PushNotification(url, trackingId)
        } else {
          DeepLink(path = url)
        }
      } else {
        AppOpen
      }
    }
  }
}
