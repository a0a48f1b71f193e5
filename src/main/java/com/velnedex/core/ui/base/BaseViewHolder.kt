package com.velnedex.core.ui.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velnedex.core.data.models.callbacks.ViewDelegate

/**
 * Holder base; BaseListAdapter calls clean when a holder is recycled.
 */
open class BaseViewHolder<T>(itemView: View): RecyclerView.ViewHolder(itemView), ViewDelegate<T> {

    /**
     * Binds values for given item
     */
    open fun bindItem(item: T) {
        // override this function
    }

    override fun clean() {
        // override this to clean up
    }

}
