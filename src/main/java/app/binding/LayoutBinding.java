package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;

/**
 * Holds a root layout and the ComposeView for the tab bar; both are non-null.
 */
public final class LayoutBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final ComposeView tabBarView;

    public LayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull ComposeView tabBarView) {
        this.rootView = rootView;
        this.tabBarView = tabBarView;
    }
}
