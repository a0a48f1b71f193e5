package app.contentcards;

import android.os.Bundle;

import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler;

/**
 * Static lookup of the saved view binding handler.
 */
public final class ContentCardsViewBindingHelper {

    /**
     * Extracts the saved view binding handler from the bundle.
     *
     * @param savedInstanceState Saved instance bundle.
     * @return The stored handler object, or null.
     */
    public static Object getSavedViewBindingHandler(Bundle savedInstanceState) {
        // The typed getParcelable needs API 33 and a non-null bundle. A missing key gives null.
        return savedInstanceState.getParcelable("VIEW_BINDING_HANDLER_SAVED_INSTANCE_STATE_KEY", IContentCardsViewBindingHandler.class);
    }
}
