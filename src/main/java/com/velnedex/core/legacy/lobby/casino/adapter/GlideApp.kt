package com.velnedex.core.legacy.lobby.casino.adapter

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The lobby's Glide entry point (what Glide's annotation processor would generate for an
 * AppGlideModule with no options): the plain request manager.
 */
typealias GlideRequests = RequestManager

object GlideApp {
    fun with(context: Context): GlideRequests = Glide.with(context)
}
