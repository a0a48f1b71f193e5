/*
 * Shows a popup with the community jackpot outcome held by the JackpotManager singleton.
 * createJackpotWindow starts a 6-second countdown on the view button. Tapping the button spins the
 * reels and starts a second 6-second timer that highlights the winning jackpot; letting the
 * countdown run out sets the final reel positions without animation. Both paths end in
 * updateWinningAmount, which shows a win or no-win message and schedules closeWindow on the shared
 * Handler after 3 seconds. winAmount, set in createJackpotWindow, picks the win or no-win branch
 * at every step, so that method must run before any timer or click can.
 */
package com.velnedex.core.jackpot

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velnedex.core.R
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.legacy.network.model.CommunityJackpotHandShakeEvent
import com.velnedex.core.legacy.routing.RoutingCallback
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.widgets.JackpotView
import com.velnedex.core.ui.widgets.PopupWindowWrapper
import com.velnedex.core.utils.TrackingUtils

import java.math.BigDecimal

internal class JackpotPopupWindow(
    val baseContext: Context,
    val callback: RoutingCallback?,
    layoutRes: Int = R.layout.growl_jackpot_win
) : PopupWindowWrapper(baseContext, layoutRes) {

    /**
     * Both timers run for this many milliseconds and tick every countDownInterval.
     */
    private val totalCountDownTime: Long = 6000
    private val countDownInterval: Long = 1000
    /**
     * Alpha given to every community jackpot except the winner.
     */
    private val opacityValue = 0.2f
    /**
     * Delay between showing the result message and closing the popup automatically.
     */
    private val popupCloseDelay: Long = 3000
    private val resultIndex: ArrayList<Int> = arrayListOf()
    /**
     * Every delayed action (reel scrolls, auto-close) is posted here, so closeWindow can cancel
     * them all with one call.
     */
    private val jackpotHandler = Handler()

    init {
        // The layout must contain the community jackpot window
        popupView?.findViewById(R.id.community_jackpot_window) as View
    }

    /**
     * Each cast fails construction if the layout lacks that id.
     */
    private val viewButton: Button = popupView?.findViewById(R.id.view_button) as Button
    private val closeButton: ImageView = popupView?.findViewById(R.id.growl_close) as ImageView
    /**
     * Read once at construction, so a later reassignment on the manager is not seen by this
     * window.
     */
    private val communityJackpotValues = JackpotManager.jackpotManagerInstance.communityJackpotValues
    private val winningJackpotValue = JackpotManager.jackpotManagerInstance.winningJackpotValue
    private val gameName = JackpotManager.jackpotManagerInstance.gameName

    private val jackpotWinText: TextView = popupView?.findViewById(R.id.popup_jackpot_win_message) as TextView
    private val congratulationsText: TextView = popupView?.findViewById(R.id.congratulations_text) as TextView

    private val firstJackpot: JackpotView = popupView?.findViewById(R.id.first_community_jackpot) as JackpotView
    private val secondJackpot: JackpotView = popupView?.findViewById(R.id.second_community_jackpot) as JackpotView
    private val thirdJackpot: JackpotView = popupView?.findViewById(R.id.third_community_jackpot) as JackpotView
    private val fourthJackpot: JackpotView = popupView?.findViewById(R.id.fourth_community_jackpot) as JackpotView

    private val communityJackpotContainer: View = popupView?.findViewById(R.id.community_jackpot_container) as View
    private val miniJackpotContainer: View = popupView?.findViewById(R.id.mini_jackpot_container) as View
    /**
     * Layer drawable whose mini_jackpot_background layer is recoloured for the winning jackpot id.
     */
    private val miniJackpotBackground = ContextCompat.getDrawable(baseContext, R.drawable.core_jackpot_item_container) as LayerDrawable
    private val jackpotContainer: View = popupView?.findViewById(R.id.jackpot_container) as View
    private val resultContainer: View = popupView?.findViewById(R.id.result_container) as View

    /**
     * Order matters: index i is jackpot id i + 1 in blurCommunityJackpot and pairs with
     * gameEvent.jackpots[i].
     */
    private var communityJackpots= listOf(firstJackpot, secondJackpot, thirdJackpot, fourthJackpot)
    /**
     * Wheel ids of the five reels; index i pairs with reelsData[i].
     */
    private var listOfReels: List<Int> = listOf(R.id.reel_1, R.id.reel_2, R.id.reel_3, R.id.reel_4, R.id.reel_5)

    /**
     * Null means no win; this decides the branch in the timers, the click handler and
     * updateWinningAmount.
     */
    private var winAmount: Long? = null

    fun createJackpotWindow() {
        window?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.animationStyle = R.style.SlideInAndOutFromTopAnimation

        // The amount string goes through Double and is truncated, e.g. "12.75" gives 12; a
        // non-numeric string throws NumberFormatException.
        winAmount = winningJackpotValue?.showPressiveWinEvent?.winAmount?.toDouble()?.toLong()
        trackEvent("View", "Bonus Game", winAmount)

        for (listOfReelIndex in listOfReels.indices) {
            winningJackpotValue?.showSpinEvent?.reelsData?.get(listOfReelIndex)?.iconData?.value?.let { resultIndex.add(it.toInt()) }
        }

        // Auto path: if the user never taps View, onFinish shows the final reels directly and
        // never animates them.
        val viewCountDownTimer: CountDownTimer = object : CountDownTimer(totalCountDownTime, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division, e.g. 5400 ms left shows "(5)".
                val remainingSeconds = (millisUntilFinished / countDownInterval).toString()
                viewButton.text = baseContext.getString(R.string.view_jackpot) + "(" + remainingSeconds + ")"
            }

            override fun onFinish() {
                hideViewButtonAndInitialText()
                if (winAmount != null) {
                    displayMiniJackpot()
                    populateCommunityJackpotsAmounts()
                    displayReelResult()
                    changeJackpotContainerBackground()
                }

                updateWinningAmount()
            }
        }.start()

        // Started only from the view button, so the reels can spin before the winner is
        // highlighted.
        val reelsCountDownTimer: CountDownTimer = object : CountDownTimer(totalCountDownTime, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                hideViewButtonAndInitialText()
                if (winAmount != null) {
                    changeJackpotContainerBackground()
                }

                updateWinningAmount()
            }
        }

        // Both timers are cancelled so neither onFinish runs after the popup is dismissed.
        closeButton.setOnClickListener {
            viewCountDownTimer.cancel()
            reelsCountDownTimer.cancel()
            closeWindow()
        }

        viewButton.setOnClickListener {
            trackEvent("Click", "View")
            // Stops the auto path so its onFinish cannot reveal the result a second time.
            viewCountDownTimer.cancel()

            if (winAmount != null) {
                displayMiniJackpot()
                populateCommunityJackpotsAmounts()
                reelsCountDownTimer.start()
                startAnimation()
            } else {
                // With no win there is nothing to spin, so the no-jackpot message is shown at
                // once.
                updateWinningAmount()
            }

            hideViewButtonAndInitialText()
        }
    }

    private fun populateCommunityJackpotsAmounts() {
        if (communityJackpotValues != null) {
            for (communityJackpotIndex in communityJackpots.indices) {
                // jackpots is read with the same index as the four views, so it must hold at least
                // four entries.
                communityJackpotValues.gameEvent?.jackpots?.let { communityJackpots[communityJackpotIndex].setJackpotValue(formatAmount(it[communityJackpotIndex].amount)) }
            }
        }
    }

    private fun displayReelResult() {
        for (listOfReelIndex in listOfReels.indices) {
            // The icon value is 1-based, while the wheel item is 0-based, e.g. value 3 becomes
            // item 2.
            winningJackpotValue?.showSpinEvent?.reelsData?.get(listOfReelIndex)?.iconData?.value?.let { reelIndex ->
                val reelResult = Reel(baseContext, popupView, listOfReels[listOfReelIndex],
                        reelIndex.toInt() - 1
                )
                reelResult.showFinalResult()
            }
        }
    }

    /**
     * Ids 1 to 4 each pick a colour. Any other id still dims all four jackpots, since no index
     * matches, and leaves the colour unchanged.
     */
    private fun changeJackpotContainerBackground() {
        winningJackpotValue?.showPressiveWinEvent?.id?.let {
            blurCommunityJackpot(it.toInt())
            val miniJackpotBackgroundDrawable = miniJackpotBackground.findDrawableByLayerId(R.id.mini_jackpot_background) as GradientDrawable

            when(it.toInt()) {
                1 -> {
                    replaceBackgroundColorOfJackpotContainer(miniJackpotBackgroundDrawable, R.color.community_jackpot_first)
                }
                2 -> {
                    replaceBackgroundColorOfJackpotContainer(miniJackpotBackgroundDrawable, R.color.community_jackpot_second)
                }
                3 -> {
                    replaceBackgroundColorOfJackpotContainer(miniJackpotBackgroundDrawable, R.color.community_jackpot_third)
                }
                4 -> {
                    replaceBackgroundColorOfJackpotContainer(miniJackpotBackgroundDrawable, R.color.community_jackpot_fourth)
                }
            }
        }
    }

    /**
     * The recoloured layer is written back and the whole LayerDrawable is set as the container
     * background.
     */
    private fun replaceBackgroundColorOfJackpotContainer(drawable: GradientDrawable, colourId: Int) {
        drawable.setColor(ContextCompat.getColor(baseContext, colourId))
        miniJackpotBackground.setDrawableByLayerId(R.id.mini_jackpot_background, drawable)
        miniJackpotContainer.background = miniJackpotBackground
    }

    /**
     * Each reel starts after 1000 ms and reel i scrolls for i * 1000 ms, so reel 0 gets 0 ms and
     * reel 4 gets 4000 ms. Each reel snaps to its result when its scroll ends.
     */
    private fun startAnimation() {
        for (listOfReelIndex in listOfReels.indices) {
            // A reel with no icon value is left out of the animation.
            val reelValue = winningJackpotValue?.showSpinEvent?.reelsData?.get(listOfReelIndex)?.iconData?.value ?: continue
            val reel = Reel(baseContext, popupView, listOfReels[listOfReelIndex], reelValue.toInt() - 1)
            jackpotHandler.postDelayed({ reel.scroll(listOfReelIndex * 1000) }, 1000)
        }
    }

    private fun blurCommunityJackpot(jackpotIdOfTheWinner: Int) {
        // Blur all jackpot view except for the winner
        for (communityJackpotIndex in communityJackpots.indices) {
            // The jackpot id is 1-based, so id 2 keeps index 1 at full opacity.
            if (communityJackpotIndex != jackpotIdOfTheWinner - 1)
                communityJackpots[communityJackpotIndex].alpha = opacityValue
        }
    }

    private fun displayMiniJackpot() {
        miniJackpotContainer.visibility = View.VISIBLE
        communityJackpotContainer.visibility = View.VISIBLE
    }

    private fun hideViewButtonAndInitialText() {
        jackpotWinText.visibility = View.GONE
        viewButton.visibility = View.GONE
    }

    /**
     * Both branches end by scheduling closeWindow after popupCloseDelay.
     */
    private fun updateWinningAmount() {
        resultContainer.visibility = View.VISIBLE
        congratulationsText.visibility = View.VISIBLE
        if (winAmount != null) {
            val congratulationsMessage = baseContext.getText(R.string.congratulations_message)
            // Shows the raw amount string with pence, not the truncated winAmount used for
            // tracking.
            congratulationsText.text = "$congratulationsMessage ${formatAmount(winningJackpotValue?.showPressiveWinEvent?.winAmount)}"
        } else {
            jackpotContainer.visibility = View.GONE
            closeButton.visibility = View.VISIBLE
            congratulationsText.text = baseContext.getText(R.string.no_jackpot_message)
        }

        jackpotHandler.postDelayed({ closeWindow() }, popupCloseDelay)
    }

    /**
     * The amount is parsed as a BigDecimal, which throws NumberFormatException on a non-numeric
     * string.
     */
    private fun formatAmount(amount: String?, withPence: Boolean = true) =
            CoreApplication.getVentureConfiguration()
                    .getUserCurrencyFormat(withPence)
                    .format(amount?.let { BigDecimal(it) })

    private fun trackEvent(action: String, label: String, value: Long? = null) {
        // "-" stands in for the name dimension when gameName is null.
        TrackingUtils.trackEvent(
                event = TrackingEvent("App - Community Jackpot", action, label, value),
                dimensions = arrayOf(TrackingDimensionProvider.Dimension.Name to (gameName ?: "-"))
        )
    }

    private fun closeWindow() {

        // Pending callbacks are cleared first, so a queued auto-close or reel scroll cannot fire
        // after dismissal.
        jackpotHandler.removeCallbacksAndMessages(null)
        window?.dismiss()
        callback?.closeJackpotWin()
        Chimera.resumeGame()
    }
}
