/*
 * Fills a notice tile with up to four texts from string resources: a section title from the tile's
 * own resource id, a fixed title and first body line, and a second body line with a clickable
 * email set up by StringUtils. Any of these views may be absent from the layout and is then left
 * alone.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.View
import android.widget.TextView
import com.velnedex.core.R
import com.velnedex.core.legacy.network.model.MarketingSuppressedTile
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.StringUtils

class MarketingSuppressedHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    private val textDisabledSectionTitle: TextView? = itemView.findViewById(R.id.juego_gratis_disabled_section_title)

    private val textDisabledTitle: TextView? = itemView.findViewById(R.id.juego_gratis_disabled_title)

    private val textDisabledBodyFirst: TextView? = itemView.findViewById(R.id.juego_gratis_disabled_body_first)

    private val textDisabledBodySecond: TextView? = itemView.findViewById(R.id.juego_gratis_disabled_body_second)


    override fun bindItem(item: Any) {
        super.bindItem(item)

        // The item must be a MarketingSuppressedTile; any other type throws ClassCastException.
        val tile = item as MarketingSuppressedTile

        textDisabledSectionTitle?.text =  itemView.context.getString(tile.titleResId)
        textDisabledTitle?.text =  itemView.context.getString(R.string.marketing_suppression_title)
        textDisabledBodyFirst?.text =  itemView.context.getString(R.string.marketing_suppression_body_first)
        textDisabledBodySecond?.let {
            StringUtils.setClickableEmail(R.string.marketing_suppression_body_second, R.string.marketing_suppression_body_email, it)
        }

    }
}
