/*
 * Reports a click on a jackpot by passing its stored name to the callback when a() runs, always
 * tagged as JackpotType.REGULAR.
 */
package jackpot.ui

import androidx.compose.runtime.w_2
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType

class JackpotClickAction(
    private val jackpotName: String,
    private val callback: Function2<String, JackpotType, Unit>
) : w_2 {

    override fun a() {
        val jackpotType: JackpotType = JackpotType.REGULAR
        callback.invoke(jackpotName, jackpotType)
    }

}
