/*
 * Decides how many grid columns each adapter row spans, based only on the row's view type. Type 0
 * follows the lobby bucket's column count, clamped to this grid's width. Other types span the full
 * width, two columns or one.
 */
package com.velnedex.core.legacy.lobby.casino.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.legacy.lobby.common.Lobby

class LobbySizeLookup(val adapter: RecyclerView.Adapter<*>, val columns: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Span width per adapter view type id
        val spanSize = when (adapter.getItemViewType(position)) {
            0 -> {
                val numberOfBucketColumns = Lobby.bucket.columns
                // Clamps to the grid width: a bucket of 6 columns in a 4-column grid spans 4, and
                // a bucket of 3 spans 3.
                if (numberOfBucketColumns > columns) columns else numberOfBucketColumns
            }

            1, 2, 3, 4, 6, 7, 8, 9, 12, 16, 20, 21, 22, 23, 24, 25, 27, 28 -> columns

            5, 11, 13, 14, 15, 18 -> 2

            10, 17, 19, 26, 29, 30, 31 -> 1

            else -> {
                // A view type outside the listed sets fails layout with this exception instead of
                // falling back to a default width.
                throw IllegalArgumentException("Unknown view type at position $position")
            }
        }

        return spanSize
    }
}
