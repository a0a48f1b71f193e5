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
         * Applies defaults for omitted optional arguments before delegating. The mask says which
         * ones to replace.
         */
        public static void
        trackSoldaVanEventWithDefaults(
                AnalyticsTracker analyticsTracker,
                Context context,
                SoldaVanEventType soldaVanEventType,
                boolean shareUrl,
                String endPoint,
                int mask) {
            // Bit 4 forces shareUrl to false and bit 8 forces endPoint to null, overriding whatever was
            // passed. For example, mask = 12 resets both, and other bits are ignored.
            if ((mask & 4) != 0) {
                shareUrl = false;
            }
            if ((mask & 8) != 0) {
                endPoint = null;
            }
            analyticsTracker.trackSoldaVanEvent(context, soldaVanEventType, shareUrl, endPoint);
        }
    }

    void trackEvent(@NotNull Context context, @NotNull String relativeUrl, boolean shareUrl);

    void trackFirebaseEvent(@NotNull FireBaseEventProperty.EventName eventName,
            @NotNull FireBaseEventProperty.Label label);

    void setUserProperty(@NotNull String key);

    void trackSoldaVanEvent(@NotNull Context context, @NotNull SoldaVanEventType soldaVanEventType, boolean shareUrl, String endPoint);

    /** The two-argument form the side-menu components call: no share URL, no end point. */
    default void trackSoldaVanEvent(@NotNull Context context, @NotNull SoldaVanEventType soldaVanEventType) {
        trackSoldaVanEvent(context, soldaVanEventType, false, null);
    }
}
