/*
 * Listener contract for start and stop events and for each received Firebase RemoteMessage.
 */
package app.push;

import com.google.firebase.messaging.RemoteMessage;

import org.jetbrains.annotations.NotNull;

public interface PushListener {
    void onStart();

    void onStop();

    void onMessageReceived(@NotNull RemoteMessage remoteMessage);
}
