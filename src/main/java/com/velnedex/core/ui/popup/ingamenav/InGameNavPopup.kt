/*
 * A dialog fragment that overlays a running game with quick navigation: home, search, and category
 * tabs, each paged to a horizontal game list. Categories are loaded from the local store once the
 * pager first lays out. Only those without a URL are kept, and some ids are dropped for the NJ
 * venture. They go to the tab strip and the pager adapter in the same order, so tab index equals
 * page index. Choosing a tab moves the pager, whose listener asks the adapter to load that page's
 * games. Games picked in search come back through a local broadcast, registered in onCreate and
 * unregistered in onDestroy, and are routed after a short delay.
 */
package com.velnedex.core.ui.popup.ingamenav

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.velnedex.core.R
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.legacy.lobby.casino.routeGame
import com.velnedex.core.legacy.lobby.home.adapter.InGameNavPagerAdapter
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.legacy.search.SearchActivity
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.ui.widgets.ExtendedViewPager
import com.velnedex.core.ui.widgets.InGameNavView
import com.velnedex.core.ui.widgets.TitleTabStripView
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.link.LinkMetadata
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

class InGameNavPopup : BaseDialogFragment() {
    /**
     * Delays opening a game received by broadcast.
     */
    private val handler = Handler()
    private var activeGameName: String? = null
    private var navPager: ExtendedViewPager? = null
    private var navAdapter: InGameNavPagerAdapter? = null
    private var tabView: TitleTabStripView? = null
    private var categoriesDisposable: Disposable? = null
    /**
     * Read once, when the fragment instance is constructed.
     */
    private val isNJVenture = CoreApplication.getVentureConfiguration().isNJVenture

    override fun getContentView(): Int = R.layout.popup_in_game_nav_layout

    override fun isDismissible(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeInGameNavDialog)
        // Registered for the fragment's whole lifetime rather than the view's; the matching
        // unregister is in onDestroy.
        LocalBroadcastManager.getInstance(CoreApplication.getInstance()).registerReceiver(openGameReceiver, IntentFilter("action.open.game"))
        // May be null when show was called with a null name.
        activeGameName = arguments?.getString("args.game.name")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A touch the root view does not consume counts as a tap outside the panel, so it is
        // tracked as a dismiss and closes the dialog.
        view.setOnTouchListener { v, event ->
            val result = v.onTouchEvent(event)
            if (!result) {
                trackAndDismissDialog()
            }
            return@setOnTouchListener result
        }
        view.findViewById<InGameNavView?>(R.id.nav_in_game)?.setCallback(object : InGameNavView.OnTouchOutsideCallback {
            override fun onTouchOutside() {
                trackAndDismissDialog()
            }
        })
        val context = requireContext()
        view.findViewById<View?>(R.id.button_home)?.setOnClickListener {
            dismiss()
            //analytic event
            TrackingUtils.trackEvent(TrackingEvent("App - In-Game Nav", "Click", "Home"))
            Router.route("/", LinkMetadata.Internal)
        }
        view.findViewById<View?>(R.id.button_search)?.setOnClickListener { v: View ->
            v.isClickable = false
            // Blocks clicks for 500 ms so a double tap cannot start search twice.
            v.postDelayed({ v.isClickable = true }, 500)
            //analytic event
            TrackingUtils.trackEvent(TrackingEvent("App - In-Game Nav", "Click", "Search"))
            // The search screen gets the active game name; its picks return through
            // openGameReceiver.
            SearchActivity.start(context, activeGameName)
        }
        //setup category ViewPager
        navAdapter = InGameNavPagerAdapter(context, this)
        navPager = view.findViewById(R.id.in_game_nav_viewpager)
        navPager?.let { viewPager: ExtendedViewPager ->
            viewPager.setSwipeEnabled(false)
            viewPager.addOnPageChangeListener(pageChangeListener)
            viewPager.adapter = navAdapter
            // This listener removes itself on the first layout and only then loads categories, so
            // later layout changes never reload them.
            viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    viewPager.removeOnLayoutChangeListener(this)
                    loadCategories()
                }
            })
        }
        tabView = view.findViewById(R.id.pager_tabs)
        tabView?.setSelectListener(object : TitleTabStripView.OnTabSelectListener {
            override fun onSelected(position: Int, isCurrent: Boolean) {
                // Tapping the tab that is already selected does nothing and sends no event.
                if (!isCurrent) {
                    navPager?.currentItem = position
                    navAdapter?.getItemAt(position)?.title?.let { categoryName ->
                        //analytic event
                        TrackingUtils.trackEvent(
                            TrackingEvent("App - In-Game Nav", "Click", "Product Category"),
                            TrackingDimensionProvider.Dimension.Name to categoryName,
                            TrackingDimensionProvider.Dimension.Position to position.toString()
                        )
                    }
                }
            }
        })
    }

    private fun loadCategories() {
        // Cancels an earlier request if categories are loaded again.
        categoriesDisposable?.dispose()
        categoriesDisposable = GameDataStoreManager.getDataDAO().getCategories()
            .ioUi()
            .subscribeWith(object : DisposableSingleObserver<List<Category>>() {
                override fun onSuccess(categories: List<Category>) {
                    val categoryTitles: MutableList<String> = ArrayList()
                    val categoryForInGameList: MutableList<Category> = ArrayList()
                    for (category in categories) {
                        val categoryTitle: String? = category.title
                        // A category is kept only when its url is null or empty, the venture
                        // allows its id, and it has a title. Both lists are appended together so a
                        // tab and its page share an index.
                        if (TextUtils.isEmpty(category.url) && isCategoryForInGameNav(category.id) && categoryTitle != null) {
                            categoryTitles.add(categoryTitle)
                            categoryForInGameList.add(category)
                        }
                    }
                    tabView?.setTabTitles(categoryTitles)
                    navAdapter?.setItems(categoryForInGameList)
                    // Called directly so the first category's games load without waiting for a
                    // page change.
                    pageChangeListener.onPageSelected(0)
                }

                override fun onError(e: Throwable) {
                    // The toast shows the error's message, which may be null.
                    showToast(e.message)
                }
            })
    }

    private fun isCategoryForInGameNav(category: String?): Boolean {
        // Outside NJ every category passes. In NJ, "caesars" and "vip" fail, while a null id
        // passes because the list never contains null.
        return !isNJVenture || isNJVenture && !NJCategoriesToRemove.contains(category)
    }

    private val openGameReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action.open.game" == intent.action) {
                // Missing extras become empty strings, so openGame always receives non-null
                // values.
                val gameName = intent.getStringExtra("extra.game.name") ?: ""
                val gamePosition = intent.getStringExtra("extra.game.position") ?: ""
                val gameQuery = intent.getStringExtra("extra.game.query") ?: ""
                // The game opens 500 ms after the broadcast arrives, on the handler's thread.
                handler.postDelayed({ openGame(gameName, gamePosition, gameQuery) }, 500)
            }
        }
    }

    private val pageChangeListener: ViewPager.SimpleOnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            navAdapter?.loadGames(position)
        }
    }

    private fun openGame(gameName: String, gamePosition: String, gameQuery: String) {
        // Tracking and dismissal happen only when routeGame reports that it routed the game. The
        // event is filed under search because the pick came from there.
        if(gameName.routeGame()) {
            // Send analytics event here
            TrackingUtils.trackEvent(
                TrackingEvent("App - Search", "Click", "Game"),
                TrackingDimensionProvider.Dimension.Section to "Search",
                TrackingDimensionProvider.Dimension.Name to gameName,
                TrackingDimensionProvider.Dimension.Position to gamePosition,
                TrackingDimensionProvider.Dimension.SecondaryName to gameQuery
            )
            dismiss()
        }
    }

    private fun trackAndDismissDialog() {
        //analytic event
        TrackingUtils.trackEvent(
            TrackingEvent(
                "App - In-Game Nav",
                "Click",
                "Dismiss"
            )
        )
        dismiss()
    }

    override fun onDestroy() {
        if (navPager != null) {
            // Detaches the listener that onViewCreated added to the pager.
            navPager!!.removeOnPageChangeListener(pageChangeListener)
        }
        LocalBroadcastManager.getInstance(CoreApplication.getInstance()).unregisterReceiver(openGameReceiver)
        // Cancels a category load that is still running.
        categoriesDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * The list binders pass this name into their game queries.
     */
    fun getActiveGame(): String? {
        return activeGameName
    }

    companion object {
        private const val DIALOG_TAG = "in-game-nav-popup"

        /**
         * The Launch event is tracked before the dialog is created, and the game name reaches
         * onCreate through the arguments bundle.
         */
        fun show(fm: FragmentManager, gameName: String?) {
            //analytic event
            TrackingUtils.trackEvent(TrackingEvent("App - In-Game Nav", "Click", "Launch"))
            val dialog = InGameNavPopup()
            val bundle = Bundle()
            bundle.putString("args.game.name", gameName)
            dialog.arguments = bundle
            dialog.show(fm, DIALOG_TAG)
        }

        /**
         * Compared with category ids, not titles, by isCategoryForInGameNav.
         */
        private val NJCategoriesToRemove  = listOf("caesars", "vip")
    }
}
