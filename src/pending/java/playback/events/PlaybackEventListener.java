package playback.events;

import app.address.AddressLink;
import app.form.fields.FormField;
import app.validation2.ValidatedField;

import org.jetbrains.annotations.NotNull;

/**
 * Every object parameter is declared non-null, so implementations can use the values without null
 * checks.
 */
public interface PlaybackEventListener {
    void onAdRequested(@NotNull FormField.OfferCodeComponent event);

    void onAdStart(@NotNull ValidatedField event);

    void onAdLoaded(@NotNull FormField.OfferCodeComponent info);

    void onMediaInfo(@NotNull FormField.PasswordField media);

    void onUrlChanged(@NotNull String url);

    void onTitleChanged(@NotNull String title);

    void onSubtitleChanged(@NotNull String subtitle);

    void onVideoSizeChanged(@NotNull FormField.UsernameField id);

    /**
     * Both key and value are non-null.
     */
    void onKeyValueSet(@NotNull String key, @NotNull String value);

    void onBufferingChanged(@NotNull FormField.AddressComponent addressComponent);

    void skip();

    void onTrackingEvent(@NotNull String category, @NotNull String action);

    void release();

    void play();

    void reset();

    void prepare();

    void pause();

    void onPlaybackSpeedChanged(@NotNull FormField.RadioButtonComponent activePlaybackSpeed);

    void stop();

    void mute();

    void resume();

    /**
     * All three values are required. The same FormField.AddressFinderComponent type is later
     * passed to onSessionEnded.
     */
    void start(@NotNull FormField.AddressFinderComponent currencyPickerComponent, @NotNull FormField.AddressComponent button,
            @NotNull AddressLink originCode);

    void onSessionEnded(@NotNull FormField.AddressFinderComponent currencyPickerComponent);

    void onSeek(@NotNull FormField.DropDownComponent dropDownComponent);
}
