package playback.events;

import app.address.AddressLink;
import app.form.fields.FormField;
import app.validation2.ValidatedField;

import org.jetbrains.annotations.NotNull;

/**
 * The registration form's events (RegistrationViewModel): field changes, navigation between
 * steps, address search, offer codes and suggestions. Every object parameter is declared non-null,
 * so implementations can use the values without null checks.
 */
public interface PlaybackEventListener {
    void onAddressFinderValueChanged(@NotNull FormField.AddressFinderComponent addressFinderComponent);

    void onStartLiveChatClick();

    void onLogin();

    void onClose();

    void onBackNavigation();

    void trackShowManualAddressClicked();

    void onForwardNavigation();

    void onCurrencyOptionSelected(@NotNull FormField.RadioButtonComponent component);

    void onPasswordChanged(@NotNull FormField.PasswordField component);

    void onLinkClicked(@NotNull String url);

    void onSuggestionSelected(@NotNull String fieldName);

    void trackComponentError(@NotNull String errorMessage);

    /**
     * Both the label and the value are non-null.
     */
    void onCommunicationPreferenceChanged(@NotNull String elementLabel, @NotNull String newValue);

    void onSectionSelected(@NotNull String sectionId, @NotNull String screenId);

    void verifyField(@NotNull ValidatedField component);

    void resetAddressForm(@NotNull FormField.AddressComponent addressComponent);

    void onPromoCodeRemoved();

    void onLoadInitialUsernameSuggestion(@NotNull FormField.UsernameField component);

    void onOfferCodeApplied(@NotNull FormField.OfferCodeComponent offerCodeComponent);

    void onCountryOptionChanged(@NotNull FormField.DropDownComponent component);

    /**
     * All three values are required. The same FormField.AddressFinderComponent type is passed to
     * onAddressFinderValueChanged.
     */
    void onAddressSelected(@NotNull FormField.AddressFinderComponent addressFinderComponent,
            @NotNull FormField.AddressComponent addressComponent, @NotNull AddressLink address);

    void setDefaultOfferCode(@NotNull FormField.OfferCodeComponent offerCodeComponent);

    void confirmClose();

    void dismissPopup();
}
