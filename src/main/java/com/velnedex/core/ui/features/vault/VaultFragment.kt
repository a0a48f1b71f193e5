/*
 * Shows the vault as a grid of lobby tiles in an MVP fragment. VaultPresenter loads the tiles and
 * reports back through showProgress, onLoadTiles and onError. The fragment feeds the tiles to a
 * CasinoLobbyAdapter placed in a RecyclerView with a LobbyLayoutManager and a GridMarginDecorator.
 * Whether a member id is stored decides between the retention and acquisition headers and picks
 * the status bar colour. Because the instance is retained, loaded tiles survive recreation and are
 * bound to the new adapter instead of being fetched again.
 */
package com.velnedex.core.ui.features.vault

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.R
import com.velnedex.core.data.models.enums.VisibilityType
import com.velnedex.core.legacy.lobby.casino.adapter.CasinoLobbyAdapter
import com.velnedex.core.legacy.lobby.casino.adapter.LobbyLayoutManager
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.DynamicTileSnapshooter
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseMVPFragment
import com.velnedex.core.ui.common.GridMarginDecorator
import com.velnedex.core.ui.widgets.acquisition.AcquisitionHeaderLayout
import com.velnedex.core.ui.widgets.retention.RetentionHeaderLayout
import com.velnedex.core.utils.ViewUtils
import com.velnedex.core.utils.link.LinkMetadata

class VaultFragment : BaseMVPFragment<VaultPresenter>(),
    VaultView,
    CasinoLobbyAdapter.ObservableParentView {

    companion object {

        fun newInstance(): VaultFragment = VaultFragment().also {
            it.arguments = Bundle()
        }
    }

    private var vaultAdapter: CasinoLobbyAdapter? = null
    /**
     * Holds the tiles from the last successful load. It stays null until then and survives view
     * recreation through retainInstance.
     */
    private var vaultTiles: List<LobbyTile>? = null
    private var progressView: ProgressBar? = null

    /**
     * Recyclerview lobby content
     */

    private var vaultList: RecyclerView? = null
    private var viewReload: View? = null
    private var viewRetentionHeader: RetentionHeaderLayout? = null
    private var viewAcquisitionHeader: AcquisitionHeaderLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vault, container, false)
    }

    override fun onCreatePresenter(): VaultPresenter = VaultPresenter(view = this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment's fields across configuration changes. The views and the adapter are
        // still rebuilt in onViewCreated.
        retainInstance = true
    }

    override fun onResume() {
        super.onResume()
        // The header colour is worked out again on every resume from the stored member id.
        handleStatusBarColor(SharedPreferenceManager.memberId.exists())
    }

    /**
     * Logged-in users get the retention header colour, and everyone else gets the home colour.
     */
    fun handleStatusBarColor(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            updateStatusBarWithColorRes(R.color.lobby_retention_header)
        } else {
            updateStatusBarWithColorRes(R.color.status_bar_color_home)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(R.id.casino_lobby_progress)
        // Tapping reload hides the button and asks for the tiles again. onError shows the button
        // again when a load fails.
        viewReload = view.findViewById<View>(R.id.button_refresh)
            .apply {
                setOnClickListener {
                    ViewUtils.setVisibility(viewReload, VisibilityType.GONE)
                    presenter?.loadVaults()
                }
            }
        viewRetentionHeader = view.findViewById(R.id.retention_header_layout)
        viewAcquisitionHeader = view.findViewById<AcquisitionHeaderLayout>(R.id.acquisition_header_layout).apply {
            setLoginAction {
                Router.route("login", LinkMetadata.Internal)
            }
            setSignupAction {
                Router.route("register", LinkMetadata.Internal)
            }
        }
        // The decorator's spacing comes from the casino content margin dimension. Its column logic
        // depends on the GridLayoutManager span data from LobbyLayoutManager.
        vaultList = view.findViewById<RecyclerView>(R.id.list_items_vault).apply {
            setHasFixedSize(true)
            addItemDecoration(
                GridMarginDecorator(
                    spaceSize = resources.getDimensionPixelSize(R.dimen.casino_content_margin)
                )
            )
        }
        // Sets the header from the stored login state before any tiles arrive.
        onUpdateToolbarHeader(SharedPreferenceManager.memberId.exists())
        val activity = requireActivity()
        // The same column count is given to both the adapter and the layout manager's spanCount,
        // so the two agree on the grid width.
        val columns = Lobby.bucket.columns
        // The hosting activity must implement DynamicTileSnapshooter.Holder, or the cast throws.
        vaultAdapter = CasinoLobbyAdapter(
            context = activity,
            shooter = (activity as DynamicTileSnapshooter.Holder).shooter(),
            columns = columns,
            callback = this
        ).apply {
            // The layout manager and the adapter are attached only when the list view was found.
            vaultList?.let { list ->
                list.layoutManager = LobbyLayoutManager(
                    activity,
                    adapter = this,
                    spanCount = columns
                )
                list.adapter = this
            }
        }
        // A null state means first creation, so tiles are loaded. Otherwise the retained tiles are
        // reused; if none had arrived, tiles are loaded again.
        when {
            savedInstanceState == null || vaultTiles == null -> presenter?.loadVaults()
            else -> vaultTiles?.let {
                vaultAdapter?.setItems(it)
            }
        }
    }

    override fun onUpdateToolbarHeader(isLoggedIn: Boolean) {
        handleStatusBarColor(isLoggedIn)
        if (isLoggedIn) {
            viewAcquisitionHeader?.visibility = View.GONE
            // Fills the three text slots of the retention header with the stored username, balance
            // and points. A missing username falls back to "", and a missing balance or points
            // falls back to "0".
            viewRetentionHeader?.run {
                visibility = View.VISIBLE
                SharedPreferenceManager.apply {
                    setTextValue(0, username.get(""))
                    setTextValue(1, balance.get("0"))
                    setTextValue(2, points.get("0"))
                }
            }
        } else {
            viewAcquisitionHeader?.visibility = View.VISIBLE
            viewRetentionHeader?.visibility = View.GONE
        }
    }

    override fun showProgress(show: Boolean) {
        ViewUtils.setVisibility(progressView, show)
    }

    /**
     * Stores the tiles so onViewCreated can bind them again after the fragment is recreated.
     */
    override fun onLoadTiles(tiles: List<LobbyTile>) {
        vaultTiles = tiles
        vaultAdapter?.setItems(tiles)
    }

    /**
     * The message may be null. The reload button is shown so the user can retry.
     */
    override fun onError(message: String?) {
        showToast(message)
        ViewUtils.setVisibility(viewReload, VisibilityType.VISIBLE)
    }

    /**
     * Provides the main Lobby recyclerView to the CasinoLobbyAdapter class for any other view types to reference
     */
    override fun getRecyclerView(): RecyclerView? = vaultList
}
