/*
 * Holds a LinearLayoutCompat root and the ComposeView found inside it. The static inflate method
 * builds both from the activity_account_settings layout, and the two getters read them back.
 */
package app.binding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;

import com.velnedex.ballybet.R;

public final class LayoutBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final ComposeView tabBarView;

    public LayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull ComposeView tabBarView) {
        this.rootView = rootView;
        this.tabBarView = tabBarView;
    }

    // the account settings screen's layout (header ComposeView over the pages' nav host)
    @NonNull
    public static LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null and attachToRoot is false, so the root gets no layout params from a
        // parent and the caller must attach it itself. The cast throws ClassCastException if the
        // layout's root is not a LinearLayoutCompat.
        LinearLayoutCompat root = (LinearLayoutCompat) inflater.inflate(R.layout.activity_account_settings, null, false);
        // The ComposeView is looked up by the composeView id and stored as tabBarView.
        return new LayoutBinding(root, root.findViewById(R.id.composeView));
    }

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public ComposeView getComposeView() {
        // Returns the same view held in tabBarView.
        return tabBarView;
    }
}
