/*
 * Feeds a wheel view four chest images. The wheel asks for the item count and then for a view per
 * index, and each call inflates a new ImageView from the item layout and sets the drawable at that
 * index of the shared array.
 */
package com.velnedex.core.jackpot

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.velnedex.core.R
import com.velnedex.core.jackpot.wheel.AbstractWheelAdapter

class SlotMachineAdapter(private val context: Context) : AbstractWheelAdapter() {

    companion object {
        val items = intArrayOf(
                R.drawable.icon_chest_first,
                R.drawable.icon_chest_second,
                R.drawable.icon_chest_third,
                R.drawable.icon_chest_fourth
        )
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemsCount(): Int {
        return items.size
    }

    override fun getItem(index: Int, convertView: View?, parent: ViewGroup, width: Int, height: Int): View {
        // convertView is never reused, so every request inflates a new view.
        val imageView = inflater.inflate(R.layout.item_symbol_layout, parent, false) as ImageView
        imageView.setImageDrawable(context.getDrawable(items[index]))
        // Size is forced only when both dimensions are non-zero; a zero in either keeps the
        // layout's own size.
        if (width != 0 && height != 0) {
            val layoutParams = imageView.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            imageView.requestLayout()
        }
        return imageView
    }
}
