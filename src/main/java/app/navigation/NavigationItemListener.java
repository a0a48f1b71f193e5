package app.navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a BottomNavigationController with a callback; both are fixed at construction.
 */
public final class NavigationItemListener implements NavigationBarView.OnItemSelectedListener {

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

    /** The item's listener hears of it first; then the item opens its graph, or the custom listener takes it. */
    @Override
    @SuppressWarnings("unchecked")
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (callback != null) {
            callback.invoke(item.getItemId());
        }
        return source.navigateIfInGraph(item.getItemId());
    }
}
