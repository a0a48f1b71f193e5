/*
 * Shows the retention promotion terms text from a Content item and routes a tap on it to the
 * welcome-bonus rules page.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.View
import android.widget.TextView
import com.velnedex.core.R
import com.velnedex.core.legacy.network.model.Content
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.link.LinkMetadata

internal class ContentHolder(view: View) : BaseViewHolder<Any>(view) {
    //region Members
    private val textBannerTerms: TextView = itemView.findViewById(R.id.retention_banner_terms)
    //endregion

    init {
        val value = "api/content/footer/welcome-bonus-rules.html"
        // Set once at construction, so it stays in place across rebinds. The relative path goes to
        // Router as an internal link.
        textBannerTerms.setOnClickListener { Router.route(value, LinkMetadata.Internal) }
    }

    override fun bindItem(item: Any) {
        super.bindItem(item)
        // A non-Content item throws ClassCastException.
        val tnc = (item as Content).retentionPromotionTerms
        textBannerTerms.text = tnc
    }
}
