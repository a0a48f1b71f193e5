/*
 * Builds the two pages of a pager whose integer items pick the page layout: the value 1 gives the
 * picks page, and any other value gives the winners page. Both page builders read the game and
 * winner data stored by setScreenDetails, so that call has to come before the pages are set up.
 * The picks page shows the earned picks, the days left in the month and a play button. That button
 * either counts down to the end of the day or opens the game info. The winners page shows the
 * weekly counts and a scrolling line of past winners.
 */
package com.velnedex.core.legacy.lobby.home.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.DFGame
import com.velnedex.core.legacy.network.model.WinnerDetails
import com.velnedex.core.ui.base.BasePagerAdapter
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.StringUtils

class DynamicDFGAdapter constructor(val context: Context) : BasePagerAdapter<Int>(context) {


    /**
     * An item value of 1 inflates the picks layout, and every other value, such as 0 or 2,
     * inflates the winners layout.
     */
    override fun setupItemView(inflater: LayoutInflater, parent: ViewGroup, position: Int): View {
        val view: View

        if(getItemAt(position) == 1){
            view = inflater.inflate(context.resources.getLayout(R.layout.dfg_picks_details_layout), parent, false)
            createPickDetailsScreen(view);
        }
        else{
            view = inflater.inflate(context.resources.getLayout(R.layout.dfg_winner_details_layout), parent, false)
            createWinnerDetailsScreen(view);
        }

        return view
    }

    /**
     * Both fields stay null until setScreenDetails runs, and the page builders read whatever is
     * stored when a page is set up.
     */
    private var dynamicDFGame: com.velnedex.core.legacy.network.model.DFGame? = null
    private var winnersList: WinnerDetails? = null

    fun setScreenDetails(dynamicDFGame: com.velnedex.core.legacy.network.model.DFGame, winnersList:WinnerDetails){
        this.dynamicDFGame = dynamicDFGame
        this.winnersList = winnersList
    }

    fun createPickDetailsScreen(view: View):View{

        val playButton = view.findViewById<TextView>(R.id.dfg_play_button)
        val numberOfPicks = view.findViewById<TextView>(R.id.dfg_number_of_picks)
        val daysLeft = view.findViewById<TextView>(R.id.dfg_days_remaining)
        dynamicDFGame?.summary?.let { summary ->
            val earnedPicks = summary.playerDetails?.mfgDetails?.mfgEarnedPicks
            // When the earned picks are missing at any level, the count shows "-".
            numberOfPicks.text = "${earnedPicks ?: "-"}"
        }
        daysLeft.text = context.resources.getString(R.string.dfg_days_remaining, DateUtils.getDaysRemainingCurrentMonth().toString())

        val currentDay = dynamicDFGame?.summary?.playerDetails?.currentDay
        val daysPlayedList = dynamicDFGame?.summary?.playerDetails?.daysPlayed

        // entries for today that have not been played yet
        val daysPlayess = if(currentDay==null || daysPlayedList==null){
            null
        } else
            daysPlayedList.filter { detail -> detail != null && detail.day == currentDay && detail.played == false }

        // With no unplayed entry for today, the button gets no click listener and instead shows a
        // countdown on a transparent background.
        if(daysPlayess.isNullOrEmpty()){
            playButton.background = ColorDrawable(0)
            playButton.setTextColor(ContextCompat.getColor(playButton.context, R.color.dfg_game_unavailable_text_color))
            val textToUpdate: String = context.getString(R.string.dfg_next_game_available)
            // The timer runs until DateUtils.getEndOfDayTime() at a 1000 ms step. Each tick
            // colours the fixed label and the time left in two colours and sets the result as the
            // button text.
            val timerTaskToUpdateText = DateUtils.timerTask(DateUtils.getEndOfDayTime(), 1000L){ timeLeft->
                val coloredString = StringUtils.getColoredString(
                    playButton,
                    textToUpdate,
                    timeLeft,
                    R.color.dfg_game_unavailable_text_color,
                    R.color.dfg_game_unavailable_time_color
                )
                playButton.text = coloredString
            }
            timerTaskToUpdateText.start()

        } else {
            // The click opens game info only when gameSkin is present; otherwise it does nothing.
            playButton.setOnClickListener {
                dynamicDFGame?.gameSkin?.let { game ->
                    Lobby.presentGameInfo(
                        game,
                        "PlayButton"
                    )
                }
            }
        }

        return view
    }

    fun createWinnerDetailsScreen(view: View): View{
        val thisWeekWinners =  view.findViewById<TextView>(R.id.dfg_this_weeks_winners_number)
        val lastWeekWinners =  view.findViewById<TextView>(R.id.dfg_last_week_winners_number)
        val lastWeekDetails =  view.findViewById<TextView>(R.id.dfg_weekly_winners_details)

        thisWeekWinners.text = "${winnersList?.data?.wonThisWeek}"
        lastWeekWinners.text = "${winnersList?.data?.wonLastWeek}"

        val winners = winnersList?.data?.winners
        var winnersDetails = ""
        // Each winner adds "name won amount type" plus a run of spaces as a separator. For
        // example, two winners give "A won 5 X" followed by spaces, then "B won 10 Y" followed by
        // spaces.
        winners?.let { winnersList->
            for(winner in winnersList){
                val showName = winner.screenName
                val amountWon = winner.prize?.amount
                val prizeType = winner.prize?.prizeType

                winnersDetails += "$showName won $amountWon $prizeType" + "                        "
            }
        }
        // A null or empty winners list leaves the string empty, so "-" is shown.
        lastWeekDetails.text = winnersDetails.ifEmpty { "-" }
        // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll the long
        // winners line.
        lastWeekDetails.isSelected = true
        return view
    }

    /**
     * indexOf returns -1 for an object that is not among the items.
     */
    override fun getItemPosition(`object`: Any): Int {
        return items.indexOf(`object`)
    }
}
