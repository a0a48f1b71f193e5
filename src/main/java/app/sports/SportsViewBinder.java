/*
 * Contract with a single method that binds a given SportsFragment instance.
 */
package app.sports;

import com.velnedex.ballybet.sports.presentation.view.SportsFragment;

public interface SportsViewBinder {
    void bindFragment(SportsFragment sportsFragment);
}
