/*
 * Builds a horizontal list of game tiles for one category inside the in-game navigation dialog,
 * and turns a tile tap into tracking events and navigation. onCreateView creates one RecyclerView
 * and its adapter and caches both, so loadCategoryGames only shows results once that view exists.
 * Games are read from the local data store first, falling back to the network API on error. The
 * one load in flight is held in disposable, so a new load or destroy cancels the previous one.
 * Each tap ends by closing the owning dialog.
 */
package com.velnedex.core.ui.popup.ingamenav

import android.content.Context
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.data.dao.IGameDataDAO
import com.velnedex.core.data.models.callbacks.OnItemClickListener
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.home.adapter.InGameNavGameListAdapter
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.common.LinearHorizontalMarginDecorator
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.ViewUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.isDFGame
import com.velnedex.core.utils.mapGames
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import uk.co.elrara.android.boilerplate.utils.rx.ioUi
import java.net.URL

class InGameNavBinderView(val navDialog: InGameNavPopup) : OnItemClickListener<CasinoGame> {

    private val dataDao: IGameDataDAO = GameDataStoreManager.getDataDAO()

    var listAdapter: InGameNavGameListAdapter? = null
    var listView: View? = null
    /**
     * Starts already disposed, so disposeOperation does nothing before the first load.
     */
    var disposable: Disposable = Disposables.disposed()

    /**
     * Later calls return the cached view, so the adapter and click listener are wired only once
     * per binder.
     */
    fun onCreateView(context: Context) = listView ?: createListView(context).also { listView = it }

    private fun createListView(context: Context): View {
        val adapter = InGameNavGameListAdapter(context)
        adapter.setItemClickListener(this@InGameNavBinderView)
        listAdapter = adapter

        val recyclerView = RecyclerView(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(LinearHorizontalMarginDecorator(ViewUtils.dpToPx(12f)))
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = listAdapter
        return recyclerView
    }

    fun loadCategoryGames(category: Category) {
        // Cancelling first stops a slower earlier response from overwriting the list of the newly
        // requested category.
        disposeOperation()
        // A category with no id is queried as "homepage".
        val id: String = category.id ?: "homepage"
        disposable = dataDao.getGamesByCategoryId(id, navDialog.getActiveGame(), true)
            // fall back to the API if the local query fails
            .onErrorResumeNext {
                // The fallback fetches sections for this device type and flattens them with
                // mapGames, passing the same active game and flag as the local query. The flatMap
                // into Single.just passes the list through unchanged.
                DefaultApiManager.getCasinoGames(id, Lobby.deviceType())
                    .flatMap { casinos: List<CasinoGameSection> ->
                        Single.just(casinos)
                    }.map { casinos: List<CasinoGameSection> ->
                        mapGames(casinos, navDialog.getActiveGame(), true)
                    }
            }
            .ioUi()
            .subscribe({ list: List<CasinoGame> ->
                listAdapter?.setItems(list)
            }) { throwable: Throwable ->
                Log.e("InGameNavBinderView", "Failed to load games for category $id", throwable)
            }
    }

    override fun onItemClick(item: CasinoGame, position: Int) {
        // A game with no name is neither tracked nor routed, but the dialog is still dismissed
        // below.
        item.name?.let { gameNameUrl ->
            //analytics event
            TrackingUtils.trackEvent(
                TrackingEvent("App - In-Game Nav", "Click", "Game"),
                TrackingDimensionProvider.Dimension.Name to gameNameUrl,
                TrackingDimensionProvider.Dimension.Position to (position + 1).toString()
            )
            // These games send a second event in addition to the generic click event above.
            if (gameNameUrl.isDFGame()) {
                TrackingUtils.trackEvent(
                    TrackingEvent("App - In-Game Nav", "Click", "DFG launched"),
                    TrackingDimensionProvider.Dimension.Name to gameNameUrl,
                    TrackingDimensionProvider.Dimension.Position to (position + 1).toString()
                )
            }
            val env = CoreApplication.getConfiguration().environment()
            // The path is appended straight onto portalUrl with no separator added. For name "x"
            // this yields portalUrl + "game/x/play", and otherwise portalUrl +
            // "service/game/play/x".
            if (CoreApplication.getVentureConfiguration().useUnicornWrapper) {
                Router.route(
                    URL(env.portalUrl.toString() + "game/" + gameNameUrl + "/play"),
                    LinkMetadata.Internal
                )
            } else {
                Router.route(
                    URL(env.portalUrl.toString() + "service/game/play/" + gameNameUrl),
                    LinkMetadata.Internal
                )
            }
        }
        // Runs for every click, whether or not routing happened.
        navDialog.dismiss()
    }

    fun disposeOperation() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Only cancels the pending load; the cached view and adapter are kept.
     */
    fun destroy() {
        disposeOperation()
    }
}
