/*
 * Declares three event sinks. Payment lobby events and unified MFE events are each named by a
 * string and carry their own detail type. Firebase events are named by an enum value and carry
 * generic details and a screen name.
 */
package app.tracking4;

import com.velnedex.ballybet.library.trackingcontract.model.EventDetails;
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty;
import com.velnedex.ballybet.library.trackingcontract.model.PaymentLobbyEventDetails;
import com.velnedex.ballybet.library.trackingcontract.model.UnifiedMfeEventDetails;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsTracker {
    void trackPaymentLobbyEvent(@NotNull String eventName, @NotNull PaymentLobbyEventDetails paymentLobbyEventDetails);

    void trackFirebaseEvent(@NotNull FireBaseEventProperty.EventName eventName, @NotNull EventDetails eventDetails, String screenName);

    void trackUnifiedMfeEvent(@NotNull String eventName, @NotNull UnifiedMfeEventDetails unifiedMfeEventDetails);
}
