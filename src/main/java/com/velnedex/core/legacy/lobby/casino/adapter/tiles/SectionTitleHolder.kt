/*
 * Binds a lobby section header. It maps two known title keys to localized strings, shows the title
 * with half margins, and shows a "view all" link or an info button when the title equals specific
 * localized strings. An empty title hides the header content instead. Each button's visibility is
 * set on every bind, so a recycled holder does not keep buttons from an earlier title.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.unicorn.CommunityJackpotInfoFragment
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.inflate
import com.velnedex.core.legacy.network.model.CasinoSectionTitle
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.link.LinkMetadata
import java.net.URL

class SectionTitleHolder(val parent: ViewGroup) : BaseViewHolder<Any>(parent.inflate(R.layout.recycler_item_section_title, false)) {

    private val viewContainer: View = itemView.findViewById(R.id.casino_section_title_container)
    private val viewTitle: TextView = itemView.findViewById(R.id.casino_section_title)
    private val viewMoreInfo: ImageView = itemView.findViewById(R.id.more_info_button)
    private val viewViewAll: TextView = itemView.findViewById(R.id.view_all_button)

    override fun bindItem(item: Any) {
        super.bindItem(item)

        // The cast throws if the item isn't a CasinoSectionTitle.
        val title = (item as CasinoSectionTitle).title
        // These are the container's params, but they are edited and then set on itemView, so the
        // margins end up on the item view itself.
        val params = viewContainer.layoutParams as RecyclerView.LayoutParams

        if (!title.isNullOrEmpty()) {
            viewMoreInfo.visibility = View.GONE

            // Only "promotions" and "daily-free-games" are translated; any other title is shown as
            // received.
            viewTitle.text = when (title) {
                "promotions" -> parent.context.resources.getString(R.string.casino_lobby_promotions_title)
                "daily-free-games" -> parent.context.resources.getString(R.string.casino_lobby_dfg_title)
                else -> title
            }

            val margin = parent.context.resources.getDimensionPixelSize(R.dimen.casino_content_half_margin)
            params.setMargins(margin, margin, margin, margin)

            itemView.layoutParams = params

            viewTitle.visibility = View.VISIBLE
            viewContainer.visibility = View.VISIBLE

            // This compares the raw title, not the mapped text, so the link shows only when the
            // title already equals this localized string.
            if (title == parent.context.resources.getString(R.string.casino_lobby_offers_and_promotions)) {

                viewViewAll.visibility = View.VISIBLE

                viewViewAll.setOnClickListener { Router.route("/promotions", LinkMetadata.Internal) }
            } else {
                viewViewAll.visibility = View.GONE
            }

            // The same raw-title comparison applies; otherwise the info button stays hidden from
            // the reset at the start of this branch.
            if (title == parent.context.resources.getString(R.string.casino_lobby_community_jackpot_title)) {

                viewMoreInfo.visibility = View.VISIBLE
                viewMoreInfo.setOnClickListener {
                    val url = CoreApplication.configuration.environment().portalUrl
                    // The path is resolved relative to the portal URL, so the portal URL's last
                    // path segment is replaced unless it ends with a slash; a malformed portal URL
                    // makes the URL constructor throw MalformedURLException.
                    val communityJackpotData = URL(URL(url), "api/content/community-jackpot/terms-and-conditions.html")
                    val communityJackpotUrl = communityJackpotData.toString()
                    val fragment = CommunityJackpotInfoFragment.newInstance(communityJackpotUrl, LinkMetadata.Internal)
                    Lobby.showExternalContent(fragment)
                }
            }
        } else {
            // For an empty title the title is cleared and the container and buttons are hidden; the
            // margins keep whatever the last bind set.
            viewTitle.text = ""
            viewContainer.visibility = View.GONE
            viewViewAll.visibility = View.GONE
            viewMoreInfo.visibility = View.GONE
        }
    }
}
