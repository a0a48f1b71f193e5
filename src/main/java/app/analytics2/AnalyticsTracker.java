package app.analytics2;

import android.content.Context;

import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty;
import com.velnedex.ballybet.ui.features.main.view.soldavan.models.SoldaVanEventType;

import org.jetbrains.annotations.NotNull;

/**
 * The side-menu (SoldaVan) event handler: menu actions, their Firebase events and navigation.
 * SoldaVanEventHandlerImpl implements it; the behaviour tracker is app.tracking4.AnalyticsTracker.
 */
public interface AnalyticsTracker {

    final class AnalyticsTrackerDefaults {
        /**
         * Applies defaults for omitted optional arguments before delegating. The mask i says which
         * ones to replace.
         */
        public static void
        trackSoldaVanEventWithDefaults(
                AnalyticsTracker analyticsTracker,
                Context context,
                SoldaVanEventType soldaVanEventType,
                boolean z,
                String str,
                int i) {
            // Bit 4 forces z to false and bit 8 forces str to null, overriding whatever was
            // passed. For example, i = 12 resets both, and other bits are ignored.
            if ((i & 4) != 0) {
                z = false;
            }
            if ((i & 8) != 0) {
                str = null;
            }
            analyticsTracker.trackSoldaVanEvent(context, soldaVanEventType, z, str);
        }
    }

    void trackEvent(@NotNull Context context, @NotNull String str, boolean z);

    void trackFirebaseEvent(@NotNull FireBaseEventProperty.EventName eventName,
            @NotNull FireBaseEventProperty.Label label);

    void setUserProperty(@NotNull String key);

    void trackSoldaVanEvent(@NotNull Context context, @NotNull SoldaVanEventType soldaVanEventType, boolean z, String s);

    /** The two-argument form the side-menu components call: no share URL, no end point. */
    default void trackSoldaVanEvent(@NotNull Context context, @NotNull SoldaVanEventType soldaVanEventType) {
        trackSoldaVanEvent(context, soldaVanEventType, false, null);
    }
}
