package app.contentcards;

import android.os.Bundle;
import android.os.Parcelable;

public final class LayoutManagerStateHelper {

    /**
     * Reads layout manager state from the provided bundle.
     *
     * @param savedInstanceState Saved instance bundle.
     * @return The saved layout manager state, or null.
     */
    public static Object getSavedLayoutManager(Bundle savedInstanceState) {
        // Any Parcelable under this key is accepted. This needs API 33 and a non-null bundle.
        return savedInstanceState.getParcelable("LAYOUT_MANAGER_SAVED_INSTANCE_STATE_KEY", Parcelable.class);
    }
}
