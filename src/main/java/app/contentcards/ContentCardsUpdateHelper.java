package app.contentcards;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler;

/**
 * Static lookups against PackageManager and a saved-state Bundle.
 */
public final class ContentCardsUpdateHelper {

    /**
     * Resolves a content provider named "com.huawei.appmarket.commondata".
     *
     * @param pm The PackageManager instance.
     * @param flags Flags that modify the query behavior.
     * @return The resolved ProviderInfo object, or null if not found.
     */
    public static ProviderInfo resolveAppMarketProvider(PackageManager pm, PackageManager.ComponentInfoFlags flags) {
        // The ComponentInfoFlags overload exists only on API 33 and later. A null pm throws
        // NullPointerException.
        return pm.resolveContentProvider("com.huawei.appmarket.commondata", flags);
    }

    /**
     * Reads the saved content cards update handler from the bundle.
     *
     * @param savedInstanceState Saved instance bundle.
     * @return The parcelable object matching the key, or null if missing.
     */
    public static Object getSavedUpdateHandler(Bundle savedInstanceState) {
        // The typed getParcelable overload needs API 33 and a non-null bundle. A missing key
        // returns null.
        return savedInstanceState.getParcelable("UPDATE_HANDLER_SAVED_INSTANCE_STATE_KEY", IContentCardsUpdateHandler.class);
    }
}
