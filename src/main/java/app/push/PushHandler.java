/*
 * Contract for push handling: setup, token refresh, delivery of each Firebase RemoteMessage, and
 * teardown.
 */
package app.push;

import com.google.firebase.messaging.RemoteMessage;

import org.jetbrains.annotations.NotNull;

public interface PushHandler {
    void initialize();

    void onTokenRefresh();

    void onMessageReceived(@NotNull RemoteMessage remoteMessage);

    void onDestroy();
}
