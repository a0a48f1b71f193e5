/*
 * Shows the casino lobby home screen: a category strip above a tile grid, headed by a signed-in
 * header (name, balance, points) or a login/sign-up header, chosen by whether a member id is
 * stored. The presenter loads categories and tiles for selectedCategory and answers through the
 * LobbyHomeView callbacks. Switching category saves the current scroll state under the old id
 * before the presenter is asked for the new one. When tiles arrive, the list either jumps to the
 * top (first creation) or restores the saved state for that category. The selected category and
 * its scroll state are carried across recreation in the saved-instance bundle.
 */
package com.velnedex.core.legacy.lobby.home

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.R
import com.velnedex.core.data.models.callbacks.OnItemClickListener
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.legacy.lobby.casino.adapter.CasinoLobbyAdapter
import com.velnedex.core.legacy.lobby.casino.adapter.LobbyLayoutManager
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.DynamicTileSnapshooter
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.home.categories.LobbyCategoriesView
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseMVPFragment
import com.velnedex.core.ui.common.GridMarginDecorator
import com.velnedex.core.ui.widgets.acquisition.AcquisitionHeaderLayout
import com.velnedex.core.ui.widgets.retention.RetentionHeaderLayout
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.ViewUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.google.android.material.floatingactionbutton.FloatingActionButton

class LobbyHomeFragment : BaseMVPFragment<LobbyHomePresenter>(),
    LobbyHomeView,
    Chimera.OnPromoDismissListener,
    CasinoLobbyAdapter.ObservableParentView,
    OnItemClickListener<CasinoGame> {
    /**
     * Saved layout-manager state for each category id, so switching back to a category can return
     * to its earlier scroll position. Only the entry for the current category is written to the
     * bundle.
     */
    private val stateMap = LinkedHashMap<String, Parcelable?>()
    private var lobbyListView: RecyclerView? = null
    private var categoryListView: LobbyCategoriesView? = null
    private var progressView: ProgressBar? = null
    private var lobbyAdapter: CasinoLobbyAdapter? = null
    private var viewAcquisitionHeader: AcquisitionHeaderLayout? = null
    private var viewRetentionHeader: RetentionHeaderLayout? = null
    /**
     * Set only on a fresh creation and consumed by the first onLoadLobbyTiles, so the first load
     * starts at the top instead of restoring a state; it is cleared once used.
     */
    private var shouldScrollToTop = false
    /**
     * Also the fallback when the argument holds no id, the bundle lacks one, or a selected
     * Category is null.
     */
    private var selectedCategory: String = "homepage"

    override fun onCreatePresenter(): LobbyHomePresenter = LobbyHomePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start the category comes from the arguments, and a null id from newInstance
        // keeps "homepage". On recreation the bundle wins, and its single saved list state is put
        // back into stateMap under the restored category.
        if (savedInstanceState == null) {
            requireArguments().getString(KEY_ARG_CATEGORY_ID)?.let {
                selectedCategory = it
            }
            shouldScrollToTop = true
        } else {
            selectedCategory = savedInstanceState.getString(KEY_ARG_CATEGORY_ID, "homepage")
            savedInstanceState.getParcelable<Parcelable>(KEY_LIST_STATE)?.let {
                stateMap[selectedCategory] = it
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here and removed in onDetach, so a promo overlay dismissal re-applies the
        // status bar colour only while the fragment is attached.
        Chimera.setOverlayPromoDismissListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lobby_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.responsible_gambling_logo)?.let {
            it.setOnClickListener {
                Router.route("responsiblegaming", LinkMetadata.Internal)
            }
        }

        progressView = view.findViewById(R.id.casino_lobby_progress)
        viewRetentionHeader = view.findViewById<RetentionHeaderLayout>(R.id.retention_header_layout).apply {
            setPointsClickHandler {
                TrackingUtils.trackEvent(TrackingEvent("App - Homepage", "Click", "Loyalty Point Balance"))
                val portalUrl = CoreApplication.configuration.environment().portalUrl
                val loyaltyPointsUrl = CoreApplication.ventureConfiguration.loyaltyPointsUrl
                Router.route("$portalUrl$loyaltyPointsUrl", LinkMetadata.Internal)
            }
            setDepositClickHandler {
                TrackingUtils.trackEvent(TrackingEvent("App - Homepage", "Click", "Deposit"))
                Router.route("myaccount/deposit", LinkMetadata.Internal)
            }
        }

        viewAcquisitionHeader = view.findViewById<AcquisitionHeaderLayout>(R.id.acquisition_header_layout).apply {
            setLoginAction {
                TrackingUtils.trackEvent(TrackingEvent("App - Homepage", "Click", "Login"))
                Router.route("login", LinkMetadata.Internal)
            }
            setSignupAction {
                TrackingUtils.trackEvent(
                    TrackingEvent("App - New Player Flow", "Click", "Join Now"),
                    TrackingDimensionProvider.Dimension.Section to "Homepage"
                )
                Router.route("register", LinkMetadata.Internal)
            }
        }

        categoryListView = view.findViewById(R.id.category_list_view)
        categoryListView?.setOnItemSelectListener(object : LobbyCategoriesView.OnItemSelectListener {
            override fun onItemSelected(category: Category?, categoriesCount: Int, topPadding: Int, isTheSameItem: Boolean) {
                // Tapping the already-selected item only scrolls to the top. For a different item
                // the scroll state must be saved first, because the next line overwrites
                // selectedCategory and the state would otherwise be stored under the new id.
                if (isTheSameItem) {
                    onScrollToTop()
                } else {
                    retainListState()
                    selectedCategory = category?.id ?: "homepage"
                    // A null isCustomCategory is sent to the presenter as false.
                    presenter?.handleCategoryClick(selectedCategory, category?.url, isCustomCategory ?: false)
                }
            }

            // false when custom categories are disabled, null when no custom category id is configured
            val isCustomCategory: Boolean?
                get() {
                    // This getter runs after selectedCategory has been reassigned, so it compares
                    // the newly chosen id. For example, with the feature enabled and
                    // customCategoryId "x", choosing "x" gives true and any other id gives false.
                    var isCustom: Boolean? = false
                    if (SharedPreferenceManager.isCustomCategoriesEnabled.get(false) == true) {
                        isCustom = null
                        RemoteVentureConfigurationManager.getCustomProperties()?.let {
                            isCustom = it.customCategoryId?.let { id ->
                                id == selectedCategory
                            }
                        }
                    }
                    return isCustom
                }
        })

        // The bucket's column count sizes both the adapter and the layout manager.
        val recyclerViewPoolSize = Lobby.getBucket().columns

        val fabBackToTop: FloatingActionButton = view.findViewById(R.id.fabBackToTop)
        fabBackToTop.setOnClickListener {
            onScrollToTop()
            fabBackToTop.hide()
        }

        val activity = requireActivity()
        val adapter = CasinoLobbyAdapter(
            activity,
            (activity as DynamicTileSnapshooter.Holder).shooter(),
            recyclerViewPoolSize,
            this,
            this
        )
        lobbyAdapter = adapter

        lobbyListView = view.findViewById<RecyclerView>(R.id.lobby_list).also {
            it.setHasFixedSize(true)
            it.addItemDecoration(GridMarginDecorator(it.resources.getDimensionPixelSize(R.dimen.casino_content_margin)))
            // lobbyAdapter already holds the adapter created above, so its scroll listener is
            // removed before being added again and ends up registered once on this list.
            lobbyAdapter?.let { currentAdapter ->
                it.removeOnScrollListener(currentAdapter.onScrollListener)
            }
            it.addOnScrollListener(adapter.onScrollListener)
            it.layoutManager = LobbyLayoutManager(activity, adapter, recyclerViewPoolSize)
            it.adapter = adapter
        }

        // Initial load: this picks the header from whether a member id exists and also starts
        // presenter.loadLobby for selectedCategory.
        onUpdateLobbyContent(SharedPreferenceManager.memberId.exists())
        TrackingUtils.trackEvent(TrackingEvent("App - Homepage", "View", "Games Lobby"))
    }

    override fun onResume() {
        super.onResume()
        handleStatusBarColor()
    }

    override fun onPromoOverlayDismissed() {
        handleStatusBarColor()
    }

    /**
     * Called from onResume, on promo dismissal and on every content update, so the status bar
     * follows the header currently shown.
     */
    fun handleStatusBarColor() {
        if (SharedPreferenceManager.memberId.exists()) {
            updateStatusBarWithColorRes(R.color.lobby_retention_header)
        } else {
            updateStatusBarWithColorRes(R.color.status_bar_color_home)
        }
    }

    override fun onUpdateLobbyContent(isSignedIn: Boolean) {
        // The spinner is shown before loading and hidden again by onLoadLobbyTiles or onError.
        progressView?.visibility = View.VISIBLE
        handleStatusBarColor()
        if (isSignedIn) {
            viewAcquisitionHeader?.visibility = View.GONE
            viewRetentionHeader?.apply {
                // Slots 0, 1 and 2 take username, balance and points, falling back to "" and "0"
                // when nothing is stored.
                setTextValue(0, SharedPreferenceManager.username.get(""))
                setTextValue(1, SharedPreferenceManager.balance.get("0"))
                setTextValue(2, SharedPreferenceManager.points.get("0"))
                visibility = View.VISIBLE
            }
        } else {
            viewRetentionHeader?.visibility = View.GONE
            viewAcquisitionHeader?.visibility = View.VISIBLE
        }
        presenter?.loadLobby(selectedCategory)
    }

    override fun updateProgressState(progressing: Boolean) {
        ViewUtils.setVisibility(progressView, progressing)
    }

    override fun onLoadCategories(newItems: List<Category>) {
        categoryListView?.setDataItems(newItems, selectedCategory)
    }

    override fun onLoadLobbyTiles(newItems: List<LobbyTile>) {
        progressView?.visibility = View.GONE
        lobbyAdapter?.setItems(newItems)
        // For example, on a first launch the first tile load scrolls to position 0. Later loads,
        // such as after a category switch or recreation, go through restoreListState.
        if (shouldScrollToTop) {
            shouldScrollToTop = false
            onScrollToTop()
        } else {
            restoreListState()
        }
    }

    override fun onError(message: String?) {
        progressView?.visibility = View.GONE
        showToast(message)
    }

    override fun getRecyclerView(): RecyclerView? = lobbyListView

    fun retainListState() {
        lobbyListView?.also {
            // Stores null when there is no layout manager. restoreListState treats that the same
            // as a missing entry.
            stateMap[selectedCategory] = it.layoutManager?.onSaveInstanceState()
        }
    }

    fun restoreListState() {
        // Restores only when the current category has a saved state and the list has a layout
        // manager. Otherwise it scrolls to the top, so a category opened for the first time starts
        // at position 0.
        stateMap[selectedCategory]?.apply {
            lobbyListView?.layoutManager?.let {
                it.onRestoreInstanceState(this)
            } ?: let {
                onScrollToTop()
            }
        } ?: let {
            onScrollToTop()
        }
    }

    override fun onItemClick(item: CasinoGame, position: Int) {
        // Games without a name are ignored; the clicked position is passed on with the name.
        item.name?.let {
            presenter?.loadGame(it, position)
        }
    }

    override fun onPause() {
        activity?.also {
            // Saves the position only during a configuration change, so the onSaveInstanceState
            // that follows can write this category's state.
            if (it.isChangingConfigurations) {
                retainListState()
            }
        }
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The category id and the position for that category are persisted. Other positions are not.
        outState.putString(KEY_ARG_CATEGORY_ID, selectedCategory)
        // May be null if nothing was retained for this category. onCreate then finds no parcelable
        // and restores no entry.
        outState.putParcelable(KEY_LIST_STATE, stateMap[selectedCategory])
        super.onSaveInstanceState(outState)
    }

    fun onScrollToTop() {
        lobbyListView?.scrollToPosition(0)
    }

    override fun onDetach() {
        // Undoes the registration made in onAttach.
        Chimera.removeOverlayPromoDismissListener()
        super.onDetach()
    }

    companion object {
        private const val KEY_ARG_CATEGORY_ID = "category_id"
        private const val KEY_LIST_STATE = "lobby_list_state"

        /**
         * A null categoryId is still written as an argument. onCreate ignores the null and keeps
         * "homepage".
         */
        fun newInstance(categoryId: String? = null): LobbyHomeFragment {
            val args = Bundle()
            args.putString(KEY_ARG_CATEGORY_ID, categoryId)
            val fragment = LobbyHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
