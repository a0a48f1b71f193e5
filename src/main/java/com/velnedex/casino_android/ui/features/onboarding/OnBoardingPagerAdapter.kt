/*
 * Builds one page view per onboarding item, and each page shows only that item's image. When the
 * item has a density-scaled URL, its s%s placeholder is replaced with the screen's density scale
 * before resolving; otherwise the plain image URL is resolved. The activity also uses the adapter
 * to look up the item for the selected page.
 */
package com.velnedex.casino_android.ui.features.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velnedex.core.helpers.DisplayDensityType
import com.velnedex.core.jackpot.SlotMachineAdapter
import com.velnedex.core.legacy.network.model.InductionItem
import com.velnedex.core.ui.base.BasePagerAdapter
import com.velnedex.core.utils.ImageUtils
import com.velnedex.core.utils.UrlUtils
import com.velnedex.monopolycasinospain.R

class OnBoardingPagerAdapter(private val context: Context) : BasePagerAdapter<InductionItem>(context) {

    override fun setupItemView(inflater: LayoutInflater, parent: ViewGroup, position: Int): View {
        val view = inflater.inflate(R.layout.item_onboarding, parent, false)

        val imageIcon = view.findViewById<ImageView>(R.id.onboarding_image)
        val item = getItemAt(position)

        var url = if (item.scaleImageUrl != null) {
            // Pick the image variant matching the screen density
            val densityType = DisplayDensityType.getDensityType(context)
            val endUrl = item.scaleImageUrl!!.replace("s%s", densityType.scale)
            UrlUtils.resolveURL(endUrl).toString()
        } else {
            UrlUtils.resolveURLAsString(item.imageUrl)
        }

        ImageUtils.loadImage(url, imageIcon)
        return view
    }

    fun findInductionElementAt(currentPage: Int): InductionItem? {
        // Returns null for any index at or past the item count, for example position 0 while the
        // list is empty, so the page listener skips its update.
        return if (currentPage < count) getItemAt(currentPage) else null
    }
}
