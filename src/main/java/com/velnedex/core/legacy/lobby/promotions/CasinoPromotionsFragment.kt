/*
 * Shows the promotions lobby as a grid of tiles, together with a progress indicator, an error
 * container and a refresh control. onViewCreated finds the views, builds the adapter and layout
 * manager from the lobby bucket's column count, and then asks the presenter for tiles. The
 * presenter answers through updatePromotions or loadError, and each of those shows just one of the
 * three states: progress, list or error.
 */
package com.velnedex.core.legacy.lobby.promotions

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.adapter.CasinoLobbyAdapter
import com.velnedex.core.legacy.lobby.casino.adapter.LobbyLayoutManager
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.DynamicTileSnapshooter
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.ui.base.BaseMVPFragment
import com.velnedex.core.ui.common.GridMarginDecorator

class CasinoPromotionsFragment : BaseMVPFragment<CasinoPromotionsPresenter>(), CasinoPromotionsView,
    CasinoLobbyAdapter.ObservableParentView {

    private var lobbyProgress: ProgressBar? = null
    private var lobbyRefresh: View? = null
    private var errorContainer: View? = null

    private var promoRecylerView: RecyclerView? = null

    override fun getRecyclerView(): RecyclerView? = promoRecylerView

    private lateinit var adapter: CasinoLobbyAdapter

    override fun getContentView(): Int = R.layout.fragment_casino_lobby

    private var itemDecorator: RecyclerView.ItemDecoration? = null

    override fun onCreatePresenter(): CasinoPromotionsPresenter {
        return CasinoPromotionsPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance in onCreate, so the same decorator is reused each time
        // the view is recreated.
        itemDecorator = GridMarginDecorator(resources.getDimensionPixelSize(R.dimen.casino_content_margin))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lobbyProgress = view.findViewById(R.id.casino_lobby_progress)
        // Starts in the loading state, with the list hidden until the presenter delivers tiles.
        lobbyProgress?.visibility = View.VISIBLE

        lobbyRefresh = view.findViewById(R.id.casino_lobby_refresh)
        promoRecylerView = view.findViewById(R.id.casino_recycler_view)
        promoRecylerView?.visibility = View.GONE

        errorContainer = view.findViewById(R.id.casino_lobby_error)

        // Refresh sends the request again and goes back to the loading state; the error stays
        // hidden until the presenter reports a new failure.
        lobbyRefresh?.setOnClickListener {
            presenter?.doGetPromotionsTask()
            lobbyProgress?.visibility = View.VISIBLE
            promoRecylerView?.visibility = View.GONE
            errorContainer?.visibility = View.GONE
        }

        val bucket = Lobby.getBucket()
        val columns: Int = bucket.columns

        val activity: FragmentActivity = requireActivity()
        // The hosting activity must implement DynamicTileSnapshooter.Holder, otherwise this cast
        // throws.
        val shooter: DynamicTileSnapshooter = (activity as DynamicTileSnapshooter.Holder).shooter()
        adapter = CasinoLobbyAdapter(activity, shooter, columns, this)

        promoRecylerView?.layoutManager = LobbyLayoutManager(activity, adapter, columns)
        promoRecylerView?.adapter = adapter

        // Removing the decorator before adding it keeps the same instance from being attached
        // twice to this RecyclerView, which would double the margins.
        itemDecorator?.let {
            promoRecylerView?.removeItemDecoration(it)
            promoRecylerView?.addItemDecoration(it)
        }

        presenter?.doGetPromotionsTask()
    }

    override fun updatePromotions(tiles: List<LobbyTile>) {
        // Results can arrive after the fragment is detached, so view updates are skipped then.
        if (isAdded) {
            lobbyProgress?.visibility = View.GONE
            promoRecylerView?.visibility = View.VISIBLE
            errorContainer?.visibility = View.GONE
            adapter.setItems(tiles)
        }
    }

    /**
     * The message is not displayed; only the error container is shown.
     */
    override fun loadError(message: String) {
        if (isAdded) {
            lobbyProgress?.visibility = View.GONE
            promoRecylerView?.visibility = View.GONE
            errorContainer?.visibility = View.VISIBLE
        }
    }
}
