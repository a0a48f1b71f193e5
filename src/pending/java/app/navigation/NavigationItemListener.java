package app.navigation;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a BottomNavigationController with a callback; both are fixed at construction.
 */
public final class NavigationItemListener implements NavigationBarView.b_2 {

    public final BottomNavigationController source;
    public final Function1 callback;

    public NavigationItemListener(
            BottomNavigationController source,
            Function1 callback
    )
    {
        this.source = source;
        this.callback = callback;
    }

}
