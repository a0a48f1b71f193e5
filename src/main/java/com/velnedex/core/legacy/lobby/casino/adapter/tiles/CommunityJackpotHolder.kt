/*
 * Shows one community jackpot tile. The jackpot id selects the chest image and amount background,
 * and a listener on the community jackpot ticker updates the amount for that id. A tap on the
 * image or the text opens the terms page. subscriber holds the single registered listener:
 * bindItem registers one only when none is held, and clean unregisters and clears it. A listener
 * therefore keeps filtering by the id it captured until clean runs.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velnedex.core.R
import com.velnedex.core.jackpot.tickers.CommunityJackpotTickerHandler
import com.velnedex.core.jackpot.tickers.JackpotTickersManager
import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.jackpot.tickers.model.OnTickerUpdateListener
import com.velnedex.core.legacy.lobby.casino.unicorn.CommunityJackpotInfoFragment
import com.velnedex.core.legacy.lobby.common.formatAmount
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CommunityJackpot
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.link.LinkMetadata
import java.net.URL

internal class CommunityJackpotHolder(view: View) : BaseViewHolder<Any>(view) {
    //region Members
    private val jackpotImage: ImageView = itemView.findViewById(R.id.image_community_jackpot)
    private val jackpotText: TextView = itemView.findViewById(R.id.text_jackpot)
    private var subscriber: OnTickerUpdateListener? = null
    //endregion

    override fun bindItem(item: Any) {
        super.bindItem(item)
        val jackpot = item as CommunityJackpot
        // Ids other than "1" to "4" leave whatever image and background the view already had.
        when (jackpot.id) {
            "1" -> {
                jackpotImage.setImageResource(R.drawable.icon_chest_first)
                jackpotText.setBackgroundResource(R.drawable.lobby_jackpot_rectangle_first)
            }
            "2" -> {
                jackpotImage.setImageResource(R.drawable.icon_chest_second)
                jackpotText.setBackgroundResource(R.drawable.lobby_jackpot_rectangle_second)
            }
            "3" -> {
                jackpotImage.setImageResource(R.drawable.icon_chest_third)
                jackpotText.setBackgroundResource(R.drawable.lobby_jackpot_rectangle_third)
            }
            "4" -> {
                jackpotImage.setImageResource(R.drawable.icon_chest_fourth)
                jackpotText.setBackgroundResource(R.drawable.lobby_jackpot_rectangle_fourth)
            }
        }

        if (subscriber == null) {
            val tickerUpdateListener: OnTickerUpdateListener = object : OnTickerUpdateListener {
                // Only the first item whose jackpotId matches is shown. With no match, the image
                // is hidden but the text keeps its last amount.
                override fun onTickerUpdate(owner: JackpotTicker, jackpotItems: List<JackpotItem>, moneyRecovered: Boolean) {
                    val filteredList = mutableListOf<JackpotItem>()
                    jackpotItems.forEach { jackpotItem ->
                        if (jackpotItem.jackpotId == jackpot.id) {
                            filteredList.add(jackpotItem)
                        }
                    }
                    if (filteredList.isNotEmpty()) {
                        jackpotImage.visibility = View.VISIBLE
                        jackpotText.formatAmount(filteredList[0].amountProgress.toString())
                    } else {
                        jackpotImage.visibility = View.GONE
                    }
                }
            }
            (JackpotTickersManager.getJackpotTicker(JackpotTicker.Type.TYPE_COMMUNITY) as CommunityJackpotTickerHandler?)?.subscribe(
                tickerUpdateListener
            )
            subscriber = tickerUpdateListener
        }

        // Both views share the same action, so either one opens the overlay.
        arrayListOf(jackpotImage, jackpotText).forEach {
            it.setOnClickListener {
                openCommunityInfoOverlay()
            }
        }
    }

    private fun openCommunityInfoOverlay() {
        // Resolved with java.net.URL relative rules: a portal URL without a trailing slash loses
        // its last path segment. A malformed portal URL throws MalformedURLException.
        val value = URL(
            URL(
                CoreApplication.configuration.environment().getPortalUrl()
            ), "api/content/community-jackpot/terms-and-conditions.html"
        ).toString()

        Lobby.showExternalContent(CommunityJackpotInfoFragment.newInstance(value, LinkMetadata.Internal))
    }

    override fun clean() {
        super.clean()
        subscriber?.let {
            (JackpotTickersManager.getJackpotTicker(JackpotTicker.Type.TYPE_COMMUNITY) as CommunityJackpotTickerHandler?)?.unsubscribe(it)
        }
        // Cleared so the next bindItem subscribes a fresh listener.
        subscriber = null
    }
}
