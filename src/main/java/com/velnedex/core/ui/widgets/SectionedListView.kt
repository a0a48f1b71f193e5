/*
 * A vertical RecyclerView that renders a flat list of Item objects through a private adapter,
 * either as section headers or as key and value rows. Callers hand the whole list to setListItems,
 * which forwards it to the adapter. The adapter picks the layout and holder from each item's
 * viewType alone: 0 makes a header, and any other number makes a row. The holders then check the
 * item's class before reading its fields. An item whose viewType disagrees with its class
 * therefore gets a holder that leaves its texts unset.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.R
import com.velnedex.core.ui.base.BaseListAdapter
import com.velnedex.core.ui.base.BaseViewHolder

class SectionedListView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private var listAdapter: SectionedListAdapter? = null

    init {
        doInit(context)
    }

    private fun doInit(context: Context) {
        // Fixed size tells RecyclerView that changes to the adapter's contents never change the
        // list's own size.
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        listAdapter = SectionedListAdapter(context)
        adapter = listAdapter
    }

    fun setListItems(items: List<Item>) {
        listAdapter?.setItems(items)
    }

    private inner class SectionedListAdapter(context: Context) :
        BaseListAdapter<BaseViewHolder<Item>, Item>(context) {
        override fun getItemViewType(position: Int): Int {
            return getItem(position).viewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item> {
            return if (viewType == 0) {
                val view = inflater.inflate(R.layout.item_simple_header_layout, parent, false)
                HeaderViewHolder(view)
            } else {
                val view = inflater.inflate(R.layout.item_simple_row_layout, parent, false)
                ItemViewHolder(view)
            }
        }

        /**
         * The casts follow the same viewType rule as onCreateViewHolder; if the two rules drift
         * apart, a cast here throws ClassCastException.
         */
        override fun onBindViewHolder(holder: BaseViewHolder<Item>, position: Int) {
            val viewType = getItemViewType(position)
            val item = getItem(position)
            if (viewType == 0) {
                (holder as HeaderViewHolder).bindItem(item)
            } else {
                (holder as ItemViewHolder).bindItem(item)
            }
        }

        private inner class HeaderViewHolder(itemView: View) : BaseViewHolder<Item>(itemView) {
            private val titleView: TextView = itemView.findViewById(R.id.textHeaderTitle)

            override fun bindItem(item: Item) {
                super.bindItem(item)
                if (item is Header) {
                    titleView.text = item.title
                }
            }
        }

        private inner class ItemViewHolder(itemView: View) : BaseViewHolder<Item>(itemView) {
            private val titleView: TextView = itemView.findViewById(R.id.textRowKey)
            private val descriptionView: TextView = itemView.findViewById(R.id.textRowValue)

            override fun bindItem(item: Item) {
                super.bindItem(item)
                if (item is ListItem) {
                    titleView.text = item.title
                    descriptionView.text = item.description
                }
            }
        }
    }

    /**
     * viewType alone decides the layout. Header starts at 0 and ListItem at 1, and both are var,
     * so reassigning one switches which holder binds that item.
     */
    interface Item {
        val viewType: Int
    }

    class Header : Item {
        override var viewType = 0
        var title: String? = null
    }

    class ListItem : Item {
        override var viewType = 1
        var title: String? = null
        var description: String? = null
    }

    companion object
}
