/*
 * Shows a daily free game section inside a casino lobby carousel tile. On binding, it marks each
 * game's availability, keeps the section, and asks DynamicDFGManager to load data; the manager is
 * built with this holder as its DFGCallback. One callback path fills a slide carousel. The other
 * path hides that carousel and shows a weekly progress image, seven day icons placed over it and a
 * details pager that may auto-scroll. clean stops carousel cycling, cancels the manager's
 * coroutines and clears pending handler posts.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.velnedex.core.R
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.legacy.lobby.casino.adapter.CasinoSlideCarouselPagerAdapter
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.home.adapter.DynamicDFGAdapter
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.DFGame
import com.velnedex.core.legacy.network.model.DaysDetail
import com.velnedex.core.legacy.network.model.Settings
import com.velnedex.core.legacy.network.model.WinnerDetails
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.ui.widgets.CarouselPagerLayout
import com.velnedex.core.utils.ImageUtils

internal class DynamicDFGHolder(view: View, tileSize: Int) : CarouselHolder(view, tileSize), DFGCallback {
    val pagerAdapter = CasinoSlideCarouselPagerAdapter(view.context)
    var infoAdapter = DynamicDFGAdapter(view.context)
    val dynamicDFGManager = DynamicDFGManager(this)
    private var listOfDayIcons = listOf<View>()
    private val titlesPager: CarouselPagerLayout = view.findViewById(R.id.dfg_tiles_pager)
    private val detailsPager: ViewPager = view.findViewById(R.id.details_caraousel)
    private val weeklyProgress: ImageView = view.findViewById(R.id.weekly_progress_view)
    private val loadingAnimation: LottieAnimationView = view.findViewById(R.id.loading_lottie_animation)
    private val carouselContainer: View = view.findViewById(R.id.dfg_carousel_container)
    private var handler: Handler? = null
    private var element: CasinoGameSection? = null

    /**
     * The winners page is added only when wonThisWeek is strictly above this value: 15 adds
     * nothing, 16 adds the page and starts auto-scroll.
     */
    private val thresholdToDisplayWinnersDetails = 15

    init {
        // Order matches the daysPlayed list: loadIcons uses each entry's position directly as an
        // index here, so that list can have at most seven entries.
        listOfDayIcons = listOf(
                view.findViewById(R.id.dfg_day_icon_1),
                view.findViewById(R.id.dfg_day_icon_2),
                view.findViewById(R.id.dfg_day_icon_3),
                view.findViewById(R.id.dfg_day_icon_4),
                view.findViewById(R.id.dfg_day_icon_5),
                view.findViewById(R.id.dfg_day_icon_6),
                view.findViewById(R.id.dfg_day_icon_7)
        )
    }

    override fun bindItem(item: Any) {
        (item as CasinoGameSection).games?.forEach { game ->
            game.available = GameDataStoreManager.checkGameAvailability(game.name)
        }
        // Stored before the fetch starts because both callbacks read slides and games from
        // element.
        element = item
        super.bindItem(item)
        // Called after availability is set and the base class has bound the item.
        dynamicDFGManager.getDailyFreeGames()
    }

    override fun clean() {
        super.clean()
        titlesPager.stopAutoCycle()
        dynamicDFGManager.cancelCoroutines()
        // A null token removes every pending post, which stops the auto-scroll loop.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun displayDFGcarousel() {
        hideLoadingAnimation()
        element?.slides?.let {
            pagerAdapter.items = it
            titlesPager.let {
                val bucket = RemoteVentureConfigurationManager.getRemoteBannerBucket()
                // The remote banner bucket's smallHeight is used when one exists; otherwise the
                // lobby bucket's tallHeight is used.
                it.setPagerAdapter(pagerAdapter, bucket?.smallHeight ?: Lobby.bucket.tallHeight)
                val settings = Settings().apply {
                    arrows = false
                    dots = true
                }
                it.configureCarousel(settings)
            }

        }
    }

    override fun loadDFGTile(dynamicDFGame: DFGame, winnersList: WinnerDetails) {
        detailsPager.adapter = infoAdapter
        infoAdapter.setScreenDetails(dynamicDFGame, winnersList)
        // The details pager starts with one page; a second page, 2, is appended only when the
        // winners threshold is passed.
        infoAdapter.items = listOf(1)
        weeklyProgress.visibility = View.VISIBLE
        carouselContainer.visibility = View.GONE
        // Null unless some game in the section has the same gameSkin as dynamicDFGame.
        val dfgWeeklyImg = element?.games?.firstOrNull { it.gameSkin == dynamicDFGame.gameSkin }?.dfgWeeklyImgUrlPattern
        dfgWeeklyImg?.let {
            val url = Lobby.buildImageIconUrl(it.replace("r%s","10"), tall = true, wide = true)
            ImageUtils.loadImage(url, weeklyProgress) {
                // The listener is added before the drawable is set, so it catches the layout
                // caused by the new image. At that point weeklyProgress.height is final, and
                // setIconConfig sizes icons from it. The listener removes itself so the icons load
                // only once.
                weeklyProgress.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        hideLoadingAnimation()
                        weeklyProgress.removeOnLayoutChangeListener(this)
                        weeklyProgress.postDelayed({ loadIcons(dynamicDFGame) }, 100)
                    }
                })
                weeklyProgress.setImageDrawable(it) }
        }
        val wonThisWeek = winnersList.data?.wonThisWeek
        if (wonThisWeek != null && wonThisWeek.toInt() > thresholdToDisplayWinnersDetails) {
            infoAdapter.addItem(2)
            autoScroll()
        }
    }

    fun hideLoadingAnimation() {
        // Fades out over 350 ms, then stops the Lottie animation and removes the view from layout.
        // Both callback paths call this.
        loadingAnimation.animate().alpha(0F).setDuration(350).withEndAction {
            loadingAnimation.cancelAnimation()
            loadingAnimation.visibility = View.GONE
        }
    }

    fun loadIcons(game: DFGame) {
        game.summary?.playerDetails?.daysPlayed?.forEachIndexed { index, daysDetail ->
            daysDetail?.let {
                // Null day entries keep their current background but still get the click listener
                // and a position.
                listOfDayIcons[index].background = when (checkDFGstatus(it)) {
                    "missed" -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_missed_it)
                    "played" -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_played)
                    "open" -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_open)
                    "closed" -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_closed)
                    else -> {
                        ContextCompat.getDrawable(itemView.context, R.drawable.ic_missed_it)
                    }
                }
            }

            listOfDayIcons[index].setOnClickListener {
                game.gameSkin?.let { skin -> Lobby.presentGameInfo(skin, "MapIcon") }
            }
            setIconConfig(listOfDayIcons[index], index)
        }
    }

    fun setIconConfig(view: View, index: Int) {
        dynamicDFGManager.remoteDynamicDFGConfig?.let {
            // iconSize is a percentage of the progress image height: with iconSize 12 and a height
            // of 500 px, the size is 60 px. A null iconSize gives 0.
            val imageSize: Int = ((it.iconSize ?: 0) * 1.0F / 100 * weeklyProgress.height).toInt()
            // left and top become ConstraintLayout biases, so they place the icon within its
            // constraints on a 0 to 1 scale. The cast requires a ConstraintLayout parent.
            it.positions?.get(index)?.let { size ->
                (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                    horizontalBias = size.left
                    verticalBias = size.top
                    width = imageSize
                    height = imageSize
                    view.layoutParams = this
                }
            }
        }
    }

    fun checkDFGstatus(detail: DaysDetail): String {
        // Checks run in priority order: a day that is both today and played shows "played". Days
        // with no flag set show "missed".
        return when {
            detail.played == true -> "played"
            detail.today == true -> "open"
            detail.future == true -> "closed"
            else -> "missed"
        }
    }

    /**
     * The first post runs at once and shows page 0. After that, the runnable posts itself every
     * interval. With two pages, the pager shows 0, 1, 0, 1, and so on, wrapping with the modulo on
     * the page count read at each tick.
     */
    fun autoScroll(interval: Long = 7000) {
        handler = Handler()
        handler.also {
            var scrollPosition = 0
            val runnable: Runnable = object : Runnable {
                override fun run() {
                    val numPages: Int = infoAdapter.count
                    detailsPager.setCurrentItem(scrollPosition++ % numPages, true)
                    handler?.postDelayed(this, interval)

                }
            }
            handler?.post(runnable)
        }

    }

    companion object

}
