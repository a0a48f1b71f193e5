/*
 * Callback contract for receiving a game info fragment to bind.
 */
package app.gameinfo2;

import com.velnedex.ballybet.casino.gameinfo.presentation.GameInfoFragment;

public interface GameInfoListener {
    void bindGameInfoFragment(GameInfoFragment gameInfoFragment);
}
