package app.di

import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import com.velnedex.ballybet.casino.game.presentation.GameFragment
import com.velnedex.ballybet.casino.gameinfo.presentation.GameInfoFragment
import com.velnedex.ballybet.casino.ingamenav.presentation.InGameNavFragment
import com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment
import com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed.MarketingSuppressedPopupFragment
import com.velnedex.ballybet.casino.offersinfo.presentation.OfferInfoFragment
import com.velnedex.ballybet.casino.promotioninfo.presentation.PromotionInfoFragment
import com.velnedex.ballybet.casino.promotions.presentation.PromotionsFragment
import com.velnedex.ballybet.casino.search.presentation.SearchFragment
import com.velnedex.ballybet.casino.vault.presentation.VaultFragment
import com.velnedex.ballybet.core.ui.emailverification.EmailVerificationPopupFragment
import com.velnedex.ballybet.core.ui.geofencing.GeoFencingPopupFragment
import com.velnedex.ballybet.core.ui.geolocation.GeolocationPopupFragment
import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupFragment
import com.velnedex.ballybet.features.devconfig.feature.FeatureFragment
import com.velnedex.ballybet.features.devconfig.main.DevConfigFragment
import com.velnedex.ballybet.features.devconfig.maintenance.MaintenanceFragment
import com.velnedex.ballybet.features.devconfig.microapp.MicroAppFragment
import com.velnedex.ballybet.features.settings.presentation.about.views.AboutFragment
import com.velnedex.ballybet.features.settings.presentation.accountsettings.views.AccountSettingsFragment
import com.velnedex.ballybet.sports.presentation.view.SportsFragment
import com.velnedex.ballybet.ui.WebRegistrationFragment

/** The fragment component's entry points (Hilt's FragmentC for this app): one inject method per fragment. */
abstract class FragmentInjectorBase : FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint {
    abstract fun injectMaintenanceFragment(arg: MaintenanceFragment)
    abstract fun injectEmailVerificationPopupFragment(arg: EmailVerificationPopupFragment)
    abstract fun injectInGameNavFragment(arg: InGameNavFragment)
    abstract fun injectAccountSettingsFragment(arg: AccountSettingsFragment)
    abstract fun injectFeatureFragment(arg: FeatureFragment)
    abstract fun injectXmppMessagePopupFragment(arg: XmppMessagePopupFragment)
    abstract fun injectSportsFragment(arg: SportsFragment)
    abstract fun injectOfferInfoFragment(arg: OfferInfoFragment)
    abstract fun injectGeolocationPopupFragment(arg: GeolocationPopupFragment)
    abstract fun injectPromotionsFragment(arg: PromotionsFragment)
    abstract fun injectMicroAppFragment(arg: MicroAppFragment)
    abstract fun injectLobbyFragment(arg: LobbyFragment)
    abstract fun injectSearchFragment(arg: SearchFragment)
    abstract fun injectGameInfoFragment(arg: GameInfoFragment)
    abstract fun injectGeoFencingPopupFragment(arg: GeoFencingPopupFragment)
    abstract fun injectMarketingSuppressedPopupFragment(arg: MarketingSuppressedPopupFragment)
    abstract fun injectPromotionInfoFragment(arg: PromotionInfoFragment)
    abstract fun injectAboutFragment(arg: AboutFragment)
    abstract fun injectGameFragment(arg: GameFragment)
    abstract fun injectDevConfigFragment(arg: DevConfigFragment)
    abstract fun injectVaultFragment(arg: VaultFragment)
    abstract fun injectWebRegistrationFragment(arg: WebRegistrationFragment)
}
