/*
 * Renders one level of the settings menu, picking a row layout per item from its tapped flag, its
 * children, its position and its title. Row views are inflated once per view type with their
 * holder kept in the view tag, so a recycled view only has its title text replaced. The websocket
 * status row subscribes to the stored XMPP connection state and recolours itself on every change
 * until onDestroy disposes the subscriptions.
 */
package com.velnedex.casino_android.ui.features.main.tabs.settings.navigation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.service.XmppConnectionManager.ConnectionState
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.rx.mapOptional
import com.velnedex.monopolycasinospain.R
import io.reactivex.disposables.CompositeDisposable

class NavigationCustomAdapter(private var mContext: Context, private var data: Array<CasinoMenuItem>) : ArrayAdapter<CasinoMenuItem>(mContext, R.layout.nav_drawer_item_single, data) {
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Compared with item titles to pick the responsible-gambling row.
     */
    private val responsibleGamblingText = mContext.getText(R.string.text_play_responsibly)
    private var subscriptions: CompositeDisposable = CompositeDisposable()

    override fun getViewTypeCount(): Int {
        // Ordinals run from 0 to 6, and ListView needs every getItemViewType result below this
        // count of 7.
        return ViewType.values().size
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) ?: return ViewType.PARENT_MENU.ordinal

        // Branches are tried in order and the first match wins: a tapped item at row 0 is the open
        // submenu's parent, other tapped items split on whether they have children, untapped
        // parents come next, and only the rest are checked by title. For example, an untapped item
        // with two children gets PARENT_MENU even if its title is the status title.
        val itemViewType = when {
            item.tapped && position == 0 -> {
                ViewType.PARENT_TAPPED_MENU
            }
            item.tapped && (item.subItems == null || item.subItems?.size == 0) -> {
                ViewType.CHILD_MENU
            }
            item.tapped && item.subItems?.isNotEmpty() == true -> {
                ViewType.CHILD_PARENT_MENU
            }
            !item.tapped && item.subItems?.isNotEmpty() == true -> {
                ViewType.PARENT_MENU
            }
            // The responsible-gambling row gets its own layout only when isNJVenture is true;
            // otherwise it is a plain single row.
            item.title == responsibleGamblingText && CoreApplication.getVentureConfiguration().isNJVenture -> {
                ViewType.RG_MENU
            }
            item.title == context.getString(R.string.title_websocket_status) -> {
                ViewType.STATE_MENU
            }
            else -> {
                ViewType.SINGLE_MENU
            }
        }

        return itemViewType.ordinal
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        val listRowHolder: ViewHolder
        if (convertView == null) {
            val layoutResource: Int
            // Any type without its own branch, PARENT_MENU included, uses nav_drawer_item_parent.
            layoutResource = when (getItemViewType(position)) {
                ViewType.PARENT_TAPPED_MENU.ordinal -> {
                    R.layout.nav_drawer_item_parent_tapped
                }
                ViewType.CHILD_PARENT_MENU.ordinal -> {
                    R.layout.nav_drawer_item_child_parent
                }
                ViewType.CHILD_MENU.ordinal -> {
                    R.layout.nav_drawer_item_child
                }
                ViewType.SINGLE_MENU.ordinal -> {
                    R.layout.nav_drawer_item_single
                }
                ViewType.RG_MENU.ordinal -> {
                    R.layout.nav_drawer_item_image
                }
                ViewType.STATE_MENU.ordinal -> {
                    R.layout.nav_drawer_item_state
                }
                else -> {
                    R.layout.nav_drawer_item_parent
                }
            }
            view = inflater.inflate(layoutResource, parent, false)
            holder = ViewHolder().apply {
                textViewName = view.findViewById(R.id.nav_drawer_item_text)
            }
            listRowHolder = holder
            // The click listener is attached only at inflation; a recycled row of the same type
            // keeps it.
            if (getItemViewType(position) == ViewType.RG_MENU.ordinal) {
                view.setOnClickListener {
                    Router.route(CoreApplication.getVentureConfiguration().responsibleGamblingUrl, LinkMetadata.Internal)
                }
            }
            // Each inflated status row adds one subscription bound to that holder.
            if (getItemViewType(position) == ViewType.STATE_MENU.ordinal) {
                holder.stateViewName = view.findViewById(R.id.nav_drawer_item_state)
                observeXmppState(holder)
            }
            view.tag = holder
        } else {
            view = convertView
            listRowHolder = view.tag as ViewHolder
        }

        with(listRowHolder) {
            // Only the title is bound per call; everything else was set up at inflation.
            textViewName?.text = this@NavigationCustomAdapter.data[position].title
        }
        return view
    }

    private fun observeXmppState(holder: ViewHolder) {
        // Each emitted state recolours the status view, red for DISCONNECTED, green for CONNECTED
        // or AUTHENTICATED and yellow otherwise, and sets its text to the state's toString().
        subscriptions.add(SharedPreferenceManager.xmppState.observe(true)
            .mapOptional(ConnectionState.DISCONNECTED )
            .subscribe { state ->
                when(state) {
                    ConnectionState.DISCONNECTED -> {
                        holder.stateViewName?.setBackgroundColor(android.graphics.Color.RED)
                    }
                    ConnectionState.CONNECTED, ConnectionState.AUTHENTICATED -> {
                        holder.stateViewName?.setBackgroundColor(android.graphics.Color.GREEN)
                    }
                    else -> {
                        holder.stateViewName?.setBackgroundColor(android.graphics.Color.YELLOW)
                    }
                }
                holder.stateViewName?.text = state.toString()
            }
        )
    }

    fun onDestroy() {
        // Once the composite is disposed, any subscription later added to it is disposed at once,
        // so status rows inflated afterwards stop updating.
        if (!subscriptions.isDisposed) {
            subscriptions.dispose()
        }
    }

    /**
     * The ordinals serve as the view type ids handed to ListView.
     */
    internal enum class ViewType {
        PARENT_MENU,
        PARENT_TAPPED_MENU,
        CHILD_PARENT_MENU,
        CHILD_MENU,
        SINGLE_MENU,
        RG_MENU,
        STATE_MENU
    }

    /**
     * Kept in each row's tag; stateViewName is set only for status rows.
     */
    class ViewHolder {
        var textViewName: TextView? = null
        var stateViewName: TextView? = null
    }
}
