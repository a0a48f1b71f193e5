/*
 * Keeps the app's persisted settings as typed entries, each bound to a string key in one shared
 * store that is built once from the default preferences file name. On first access the object's
 * fields and init blocks run top to bottom: the context, then the factory, then the entries, and
 * last the migration of old boolean values and the member-id subscription. All entries use
 * plain-text mode except the biometric token, which is encrypted. The email-verification popup
 * flag has no fixed field and is keyed per member id on each call. Several getX functions return
 * the same entry as a property whose JVM getter is renamed, so Java callers can reach it under
 * both names.
 */
package com.velnedex.core.preferences

import android.os.Build
import android.preference.PreferenceManager

import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.Environment
import com.velnedex.core.service.FirebaseInstanceIdService
import com.velnedex.core.service.XmppConnectionManager

import kotlin.Pair

import okhttp3.Cookie

import uk.co.elrara.android.shared_preferences.StoreEntryFactory
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueEntry
import uk.co.elrara.android.shared_preferences.utils.SimpleEntry
import uk.co.elrara.android.shared_preferences.utils.StoreMode

/**
 * The unchecked casts below turn raw class literals such as Pair or Map into parameterised Class
 * types, because a class literal cannot carry type arguments.
 */
@Suppress("unused", "UNCHECKED_CAST")
object SharedPreferenceManager {

    /**
     * Whatever getInstance returns when this object is first touched is kept for the whole
     * process; entryFactory is built from it on the next lines, so this field must stay above
     * entryFactory.
     */
    @JvmField
    val context = CoreApplication.getInstance()

    /**
     * Every entry below shares this factory, so all of them read and write the same preferences
     * file.
     */
    @JvmField
    val entryFactory = newStoreEntryFactory(getDefaultSharedPreferencesName())

    /**
     * javaObjectType gives the boxed java.lang.Boolean class rather than the primitive one, which
     * lets an entry also represent an unset, null value.
     */
    val uiLoginSuccess = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "ui_login_success", Boolean::class.javaObjectType)
    /**
     * The default JVM getter for a property named isGameBusy is isGameBusy(), which would clash
     * with the function below, so the getter is renamed.
     */
    @get:JvmName("isGameBusyEntry")
    val isGameBusy = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "is_game_busy", Boolean::class.javaObjectType)
    fun isGameBusy() = isGameBusy
    val isCashMode = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "is_cash_mode", Boolean::class.javaObjectType)
    val environmentEntry = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "environment", Environment::class.java)
    val resetApp = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "reset_app", Boolean::class.javaObjectType)
    @get:JvmName("locationPreviouslyDenied")
    val locationPreviouslyDenied = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "location_permission_denied_previously", Boolean::class.javaObjectType)
    fun getLocationPreviouslyDenied() = locationPreviouslyDenied
    val locationVerified = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "location_verified", Boolean::class.javaObjectType)
    val locationScreenPayload = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "location_screen_payload", String::class.java)
    val locationMockAllowed = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "location_mock_allowed", Boolean::class.javaObjectType)
    /**
     * Renamed so the property getter and the explicit getMemberId function below can both exist on
     * the JVM.
     */
    @get:JvmName("memberId")
    val memberId = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "memberId", Int::class.javaObjectType)
    fun getMemberId() = memberId
    val registrationCompleted = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "registration_completed", Boolean::class.javaObjectType)
    val loginId = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "loginId", Int::class.javaObjectType)
    val lastLogged = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "lastLoggedInMillis", String::class.java)
    val gamingToken = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "gamingToken", String::class.java)
    /**
     * This is the only entry stored in ENCRYPTED mode; it holds a kotlin.Pair of two strings.
     */
    val biometricToken: SimpleEntry<Pair<String, String>> = SimpleEntry(entryFactory, StoreMode.ENCRYPTED, "encrypted_biometric_token", Pair::class.java as Class<Pair<String, String>>)
    val fingerprintTokenCheckbox = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "fingerprintCheckbox", Boolean::class.javaObjectType)
    val balance = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "balance", String::class.java)
    val points = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "points", String::class.java)
    val username = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "username", String::class.java)
    val gameSoundPreference = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "gameSoundPreference", Boolean::class.javaObjectType)
    val emailVerified = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "emailVerified", Boolean::class.javaObjectType)
    val usernameCheckbox = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "usernameCheckbox", Boolean::class.javaObjectType)
    val usernameRemember = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "usernameRemember", String::class.java)
    val currency = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "user_currency", String::class.java)
    val lastActiveTimestamp = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "last_active_timestamp", Long::class.javaObjectType)
    val filterPromotion = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "filter_promotion", Boolean::class.javaObjectType)
    val displayPaymentsLobby = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "display_payments_lobby", Boolean::class.javaObjectType)
    /**
     * Unlike a plain Map class literal, a concrete subclass keeps its HashMap<Int, Int> type
     * arguments in reflection metadata, so the key and value types stay visible at runtime.
     */
    private class LoginCounterMap : HashMap<Int, Int>()
    val loginCounter: SimpleEntry<MutableMap<Int, Int>> = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "login_counter_map", LoginCounterMap::class.java as Class<MutableMap<Int, Int>>)
    val lobbyIsDisplayed = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "lobby_is_displayed", Boolean::class.javaObjectType)
    val reviewPopupThreshold = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "review_popup_threshold", Int::class.javaObjectType)
    val reviewPopupDisplayedCounter = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "review_popup_displayed_counter", Int::class.javaObjectType)
    val usedContentSources = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "content_source", String::class.java)
    val isFreshInstall = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "first_install", Boolean::class.javaObjectType)
    val isCustomDomainEnabled = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "custom_domain_enabled", Boolean::class.javaObjectType)
    @get:JvmName("customDomainUrl")
    val customDomainUrl = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "custom_domain_url", String::class.java)
    fun getCustomDomainUrl() = customDomainUrl
    val introScreenEnabled = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "intro_screen_enabled", Boolean::class.javaObjectType)
    val introScreenDisplayedId = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "intro_screen_displayed_id", String::class.java)
    val debugNetworkTimeout = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "debug_network_timeout", Int::class.javaObjectType)
    val debugGeolocationTimeout = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "debug_network_geolocation_license", Long::class.javaObjectType)

    init {
        SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "community_jackpot", Boolean::class.javaObjectType)
    }

    val isUserMarketingSuppressed = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "marketing_suppressed", Boolean::class.javaObjectType)
    val withdrawTransactionId = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "withdraw_transaction", Int::class.javaObjectType)
    val isCustomCategoriesEnabled = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "custom_enabled", Boolean::class.javaObjectType)
    val loginOnTermsAccept = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "login_on_terms_accept", Boolean::class.javaObjectType)
    val loginStateUpdate = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "login_state_update", Boolean::class.javaObjectType)
    val njGeoFenceCheckRequired = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "nj_geo_fence_required", Boolean::class.javaObjectType)
    val njServerTime = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "nj_sever_time", Long::class.javaObjectType)
    val loginTime = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "login_time", Long::class.javaObjectType)
    @get:JvmName("totalDepositLimitAccepted")
    val totalDepositLimitAccepted = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "total_deposit_limit_accepted", Boolean::class.javaObjectType)
    fun getTotalDepositLimitAccepted() = totalDepositLimitAccepted
    val geoVerificationEnabled = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "geoVerificationEnabled", Boolean::class.javaObjectType)
    val geoComplyEnabled = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "geoComplyEnabled", Boolean::class.javaObjectType)
    val autoLogoutTimeout = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "auto_logout_timeout", Long::class.javaObjectType)
    @get:JvmName("consentCookie")
    val consentCookie = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "consent_cookie", Cookie::class.java)
    fun getConsentCookie() = consentCookie
    val afUnifiedDeepLinkEnabled = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "af_unified_deep_link", Boolean::class.javaObjectType)
    val isAgeVerificationShowing = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "isAgeVerificationShowing", Boolean::class.javaObjectType)

    init {
        SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "isLoginBiometricSettingDialogShowing", Boolean::class.javaObjectType)
    }

    @get:JvmName("phoneNumberVerificationDialogShowingTimestamp")
    val phoneNumberVerificationDialogShowingTimestamp = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "phoneNumberVerificationDialogShowingTimestamp", Long::class.javaObjectType)

    fun getPhoneNumberVerificationDialogShowingTimestamp() = phoneNumberVerificationDialogShowingTimestamp
    /**
     * The entry holds a connection-state value of the XMPP manager's nested ConnectionState type.
     */
    val xmppState = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "XMPPState", XmppConnectionManager.ConnectionState::class.java)
    val displayAboutPopupMoreInfo = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "about_popup_more_info", Boolean::class.javaObjectType)
    @get:JvmName("cookiesPopupIsDisplayed")
    val cookiesPopupIsDisplayed = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "cookies_popup_is_displayed", String::class.java)
    fun getCookiesPopupIsDisplayed() = cookiesPopupIsDisplayed
    val sentEmailVerificationCookie = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "sent_email_verification_cookie", Cookie::class.java)
    /**
     * Same subclass technique as LoginCounterMap, so the String-to-Cookie types stay visible at
     * runtime.
     */
    private class CookieMap : HashMap<String, Cookie>()
    val trackerUniqueIdCookie: SimpleEntry<MutableMap<String, Cookie>> = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "af_id_cookie", CookieMap::class.java as Class<MutableMap<String, Cookie>>)
    val jwtToken = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "shared_pref_jwt", String::class.java)
    val hasOTPMockWrapperPath = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "otp_mock_wrapper_path", Boolean::class.javaObjectType)
    val textForHeroBanner = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "text_gor_hero_banner", String::class.java)
    val geolocationErrorDictionary: SimpleEntry<Map<String, String>> = SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, "geolocation_error_dictionary", Map::class.java as Class<Map<String, String>>)

    /**
     * From API 24 the platform reports the default file name; older builds get the same pattern,
     * package name plus "_preferences", so com.example.app gives com.example.app_preferences.
     */
    fun getDefaultSharedPreferencesName(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PreferenceManager.getDefaultSharedPreferencesName(context)
        } else {
            "${context.packageName}_preferences"
        }
    }

    /**
     * Builds a factory that uses GsonSerialiser for values and writes plain-text entries to the
     * named preferences file.
     */
    fun newStoreEntryFactory(fileName: String): StoreEntryFactory {
        return StoreEntryFactory.builder(context)
                .customSerialiser(GsonSerialiser())
                .plainTextPreferences(fileName)
                .build()
    }

    /**
     * Renaming the setter keeps it from clashing with the explicit
     * setEmailVerificationPopupDisplayed(Boolean) function, which has the same JVM signature.
     */
    @set:JvmName("emailVerificationPopupDisplayed")
    var emailVerificationPopupDisplayed: Boolean
        get() = isEmailVerificationPopupDisplayed()
        set(value) = setEmailVerificationPopupDisplayed(value)

    fun isEmailVerificationPopupDisplayed(): Boolean {
        // The key embeds the value from memberId.get(0), so each member gets a separate flag; for
        // example, member 42 uses email_verified_popup_displayed_42.
        val key = "email_verified_popup_displayed_%s".format(memberId.get(0))
        // A new entry is built on every call for the current key, and comparing with true makes a
        // missing or null value read as false.
        return SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, key, Boolean::class.javaObjectType).get() == true
    }

    /**
     * Must build the key the same way as isEmailVerificationPopupDisplayed, or the saved flag will
     * never be read back.
     */
    fun setEmailVerificationPopupDisplayed(value: Boolean) {
        val key = "email_verified_popup_displayed_%s".format(memberId.get(0))
        SimpleEntry(entryFactory, StoreMode.PLAIN_TEXT, key, Boolean::class.javaObjectType).save(value)
    }

    /**
     * Listed entries are rewritten one by one from their stored string form into proper booleans.
     */
    fun migrateOldSharedPreferences() {
        val entries = arrayOf(
                fingerprintTokenCheckbox,
                gameSoundPreference
        )

        // Migrate boolean preferences
        for (entry in entries) {
            migrateOldBooleanPreference(entry)
        }
    }

    /**
     * The consent cookie has to be read with the Cookie type it was saved with; every other key is
     * read as a String, and the result is converted to text in both cases.
     */
    fun getSharedPreferenceValue(key: String): String {
        return if (key == "consent_cookie")
            entryFactory.plainTextStore.getValue(key, Cookie::class.java).toString()
        else
            entryFactory.plainTextStore.getValue(key, String::class.java).toString()
    }

    /**
     * The old value is read as a String and saved as true only when it equals "true" exactly; any
     * other string or a missing value is saved as false.
     */
    fun migrateOldBooleanPreference(entry: KeyValueEntry<Boolean>) {
        // Exceptions from the read or the save are swallowed, so one bad stored value cannot fail
        // the object's initialisation and every later access to it.
        try {
            entry.save(entryFactory.plainTextStore.getValue(entry.key, String::class.java) == "true")
        } catch (ignored: Exception) {
        }
    }

    /**
     * Placed last so every entry field is already set when migration and the subscription run; if
     * it were moved above an entry, that entry would still be null here.
     */
    init {
        migrateOldSharedPreferences()

        // Re-register the device for push whenever the member id changes
        memberId.observe().subscribe { FirebaseInstanceIdService.registerDevice(context) }
    }
}
