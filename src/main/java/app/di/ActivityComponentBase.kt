/*
 * Declares the activity component's injection surface, which Hilt's activity bases reach by
 * casting generatedComponent() to this class. It has one abstract inject method per activity type
 * and five abstract create methods. The Hilt entry-point getters at the bottom only delegate to
 * those create methods. So a concrete subclass supplies the view-model factory, the view-model key
 * map, and the view-model, view and fragment builders, and Hilt's managers receive them through
 * the interfaces they expect. CookieConsentPopupContextListener shows the calling pattern: cast,
 * then call the activity's own inject method once.
 */
package app.di

import com.velnedex.ballybet.features.devconfig.external.ExternalDevConfigActivity
import com.velnedex.ballybet.features.maintenance.view.UnderMaintenanceActivity
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import dagger.hilt.android.components.ActivityComponent as HiltActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import com.velnedex.ballybet.features.cookie_consent.presentation.CookieConsentPopupActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivity

/**
 * The activity component's entry points (Hilt's ActivityC for this app): one inject method per
 * activity, and the Hilt entry points answered by [ActivityComponent]'s own methods. The inject
 * methods of activities not yet in the build wait in ActivityComponentBase.2.kt (pending).
 */
abstract class ActivityComponentBase : HiltActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    /**
     * Supplies the factory that getHiltInternalFactoryFactory returns unchanged; Hilt's activity
     * support uses it to build the activity's view-model factory.
     */
    abstract fun createViewModelComponent(): DefaultViewModelFactories.InternalFactoryFactory
    abstract fun createViewModelMap(): Map<Class<*>, Boolean>
    /**
     * Expected to return a ViewModelSubcomponent builder; Hilt sets its SavedStateHandle before
     * build, and build's checkNotNull throws if it was not set.
     */
    abstract fun createSubcomponent(): ViewModelSubcomponent
    /**
     * The view-scope builder; its build() reads appComponent, a lateinit property, when
     * NavHeaderView is injected, so that property must be assigned before then.
     */
    abstract fun createActivityHelper(): ActivityHelper
    /**
     * Expected to return a FragmentSubcomponent; fragment() must be called on it before build(),
     * or checkNotNull throws.
     */
    abstract fun createFragmentComponent(): FragmentSubcomponent

    /**
     * Each inject method fills the injected members of one activity type; the activity's base
     * calls it after casting its generated component to this class.
     */
    abstract fun injectUnderMaintenanceActivity(underMaintenanceActivity: UnderMaintenanceActivity)
    abstract fun injectLauncherActivity(launcherActivity: LauncherActivity)
    abstract fun injectExternalDevConfigActivity(externalDevConfigActivity: ExternalDevConfigActivity)
    abstract fun injectLoginActivity(loginActivity: LoginActivity)
    /**
     * Parameter types here and below are fully qualified because they are not imported; the method
     * name is what the activity's base calls.
     */
    abstract fun injectAccountSettingsActivity(
        accountSettingsActivity: com.velnedex.ballybet.features.settings.presentation.accountsettings.views.AccountSettingsActivity
    )
    abstract fun injectVerticalSelectionActivity(
        verticalSelectionActivity: com.velnedex.ballybet.features.onboarding.view.verticalselection.VerticalSelectionActivity
    )
    /**
     * Called from CookieConsentPopupContextListener.onContextAvailable, behind the activity's
     * injected flag, before the activity's onCreate.
     */
    abstract fun injectCookieConsentPopup(cookieConsentPopupActivity: CookieConsentPopupActivity)
    /**
     * The manage-cookies popup has its own method; it is separate from the cookie consent popup's
     * injector.
     */
    abstract fun injectManageCookiesPopup(manageCookiesPopupActivity: ManageCookiesPopupActivity)
    abstract fun injectGeoVerificationActivity(
        geoVerificationActivity: com.velnedex.ballybet.features.geolocation.presentation.view.GeoVerificationActivity
    )
    // deep links
    abstract fun injectDeepLinkActivity(deepLinkActivity: com.velnedex.ballybet.ui.common.deeplink.DeepLinkActivity)
    // the OTP (MFA) setup page
    abstract fun injectPelveDexWebViewActivity(
        pelveDexWebViewActivity: com.velnedex.ballybet.features.pelvedex.presentation.PelveDexWebViewActivity
    )
    // the dev config screen and the state selector
    abstract fun injectDevConfigActivity(devConfigActivity: com.velnedex.ballybet.features.devconfig.DevConfigActivity)
    /**
     * The state selector sits in the same geolocation view package as GeoVerificationActivity and
     * DownloadPartnerAppActivity, but each has its own inject method.
     */
    abstract fun injectStateSelectorActivity(
        stateSelectorActivity: com.velnedex.ballybet.features.geolocation.presentation.view.StateSelectorActivity
    )
    // the partner-app download screen
    abstract fun injectDownloadPartnerAppActivity(
        downloadPartnerAppActivity: com.velnedex.ballybet.features.geolocation.presentation.view.DownloadPartnerAppActivity
    )
    // the casino vertical
    abstract fun injectCasinoActivity(casinoActivity: com.velnedex.ballybet.ui.features.casino.view.CasinoActivity)
    // the in-app web page
    abstract fun injectWebViewActivity(webViewActivity: com.velnedex.ballybet.core.ui.webview.WebViewActivity)
    // the session reminder popup
    abstract fun injectSessionReminderPopup(
        sessionReminderPopupActivity: com.velnedex.ballybet.libraries.session_reminder.presentation.SessionReminderPopupActivity
    )
    // the native registration form
    abstract fun injectRegistrationActivity(
        registrationActivity: com.velnedex.ballybet.features.registration.presentation.view.RegistrationActivity
    )
    // onboarding
    abstract fun injectOnBoardingActivity(onBoardingActivity: com.velnedex.ballybet.features.onboarding.view.OnBoardingActivity)
    // the sports vertical and the vertical switch
    internal abstract fun injectSportsActivity(sportsActivity: com.velnedex.ballybet.ui.features.sports.view.SportsActivity)
    /**
     * The vertical switcher is in the launcher package next to LauncherActivity, yet it is
     * injected separately from it.
     */
    abstract fun injectVerticalSwitcherActivity(
        verticalSwitcherActivity: com.velnedex.ballybet.ui.features.launcher.VerticalSwitcherActivity
    )
    // the web registration
    abstract fun injectWebRegistrationActivity(webRegistrationActivity: com.velnedex.ballybet.ui.WebRegistrationActivity)
    // the rewards hub
    abstract fun injectBallyIxvoNexActivity(
        ballyIxvoNexActivity: com.velnedex.ballybet.features.ballyrewardhub.webview.BallyIxvoNexActivity
    )

    /**
     * Satisfies DefaultViewModelFactories.ActivityEntryPoint by delegating, so only
     * createViewModelComponent decides the factory.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        createViewModelComponent()

    /**
     * Calls createViewModelMap anew on each request; any caching is up to the implementation.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> = createViewModelMap()

    /**
     * Hilt's view-model factory asks for this builder when it creates a view model for this
     * activity.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = createSubcomponent()


    /**
     * View components, such as the one that injects NavHeaderView, are built through
     * ActivityHelper from here.
     */
    override fun viewComponentBuilder(): ViewComponentBuilder = createActivityHelper()

    /**
     * Fragment bases reach this through FragmentComponentManager to get the builder of their
     * FragmentInjector.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = createFragmentComponent()
}
