/*
 * Declares the injection entry points for twenty activity types. Each abstract method takes one
 * activity that already exists and returns nothing, so anything an implementation supplies reaches
 * the activity only through the instance passed in. The class keeps no state and no method calls
 * another, so this class puts no limit on the order or number of calls. A concrete subclass has to
 * override all twenty, because none has a body here. Adding an activity means adding one more
 * abstract method beside these.
 */
package app.di

import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.features.ballyrewardhub.webview.BallyIxvoNexActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.CookieConsentPopupActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivity
import com.velnedex.ballybet.features.devconfig.DevConfigActivity
import com.velnedex.ballybet.features.devconfig.external.ExternalDevConfigActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.DownloadPartnerAppActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.GeoVerificationActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.StateSelectorActivity
import com.velnedex.ballybet.features.onboarding.view.OnBoardingActivity
import com.velnedex.ballybet.features.onboarding.view.verticalselection.VerticalSelectionActivity
import com.velnedex.ballybet.features.pelvedex.presentation.PelveDexWebViewActivity
import com.velnedex.ballybet.features.registration.presentation.view.RegistrationActivity
import com.velnedex.ballybet.ui.WebRegistrationActivity
import com.velnedex.ballybet.ui.common.deeplink.DeepLinkActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.launcher.VerticalSwitcherActivity
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import com.velnedex.ballybet.ui.features.sports.view.SportsActivity

/** ActivityComponentBase's members whose activities and fragments are not in the build yet. */
abstract class ActivityComponentBase {
    /**
     * Each method has its own name and its own parameter type, so a caller chooses the method by
     * name. An instance of a subclass of the parameter type is also accepted by that same method.
     */
    abstract fun injectManageCookiesPopup(manageCookiesPopupActivity: ManageCookiesPopupActivity)
    abstract fun injectWebViewActivity(webViewActivity: WebViewActivity)
    abstract fun injectWebRegistrationActivity(webRegistrationActivity: WebRegistrationActivity)
    abstract fun injectCookieConsentPopup(cookieConsentPopupActivity: CookieConsentPopupActivity)
    abstract fun injectVerticalSwitcherActivity(verticalSwitcherActivity: VerticalSwitcherActivity)
    abstract fun injectCasinoActivity(casinoActivity: CasinoActivity)
    abstract fun injectGeoVerificationActivity(geoVerificationActivity: GeoVerificationActivity)
    abstract fun injectPelveDexWebViewActivity(pelveDexWebViewActivity: PelveDexWebViewActivity)
    abstract fun injectLauncherActivity(launcherActivity: LauncherActivity)
    abstract fun injectDeepLinkActivity(deepLinkActivity: DeepLinkActivity)
    abstract fun injectOnBoardingActivity(onBoardingActivity: OnBoardingActivity)
    abstract fun injectDownloadPartnerAppActivity(downloadPartnerAppActivity: DownloadPartnerAppActivity)
    abstract fun injectVerticalSelectionActivity(verticalSelectionActivity: VerticalSelectionActivity)
    abstract fun injectStateSelectorActivity(stateSelectorActivity: StateSelectorActivity)
    /**
     * DevConfigActivity and ExternalDevConfigActivity come from different packages and are
     * separate parameter types, so overriding one of these methods does nothing for the other
     * activity.
     */
    abstract fun injectDevConfigActivity(devConfigActivity: DevConfigActivity)
    abstract fun injectBallyIxvoNexActivity(ballyIxvoNexActivity: BallyIxvoNexActivity)
    abstract fun injectExternalDevConfigActivity(externalDevConfigActivity: ExternalDevConfigActivity)
    abstract fun injectRegistrationActivity(registrationActivity: RegistrationActivity)
    abstract fun injectSportsActivity(sportsActivity: SportsActivity)
    abstract fun injectLoginActivity(loginActivity: LoginActivity)
}
