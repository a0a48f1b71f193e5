/*
 * Routes fragment injection requests that arrive through several feature interfaces onto one
 * abstract method per fragment type, which a concrete subclass must supply. A caller holding any
 * implemented interface calls inject, bindFragment, bindOfferInfo or bindGameInfoFragment, and
 * each of those overrides forwards its fragment unchanged to the matching injectX method.
 * Interface members not overridden here stay abstract and fall to the subclass as well. Ten of the
 * seventeen injectX methods have no forwarding override in this class, so nothing here calls them.
 */
package app.di

import app.gameinfo2.GameInfoListener
import app.offers.ui.OfferInfoListener
import app.search.listener.SearchResultListener
import devconfiginjector.DevConfigFragmentInjector
import gameinjection.GameFragmentInjector
import ingamenavinjection.InGameNavInjector
import lobby.LobbyComponent
import login3.FitToPlayPopupComponent
import maintenance.MaintenanceFragmentEntryPoint
import marketingsuppressed.MarketingSuppressedComponent
import promotioninfo.PromotionInfoComponent
import promotions.PromotionsComponent
import websocketdebug.WebSocketDebugFragmentEntryPoint
import xmpp.messages.XmppDebugFragmentEntryPoint
import xmppinjection.XmppMessagePopupComponent
import com.velnedex.ballybet.casino.game.presentation.GameFragment
import com.velnedex.ballybet.casino.gameinfo.presentation.GameInfoFragment
import com.velnedex.ballybet.casino.ingamenav.presentation.InGameNavFragment
import com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment
import com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed.MarketingSuppressedPopupFragment
import com.velnedex.ballybet.casino.offersinfo.presentation.OfferInfoFragment
import com.velnedex.ballybet.casino.promotioninfo.presentation.PromotionInfoFragment
import com.velnedex.ballybet.casino.promotions.presentation.PromotionsFragment
import com.velnedex.ballybet.casino.search.presentation.SearchFragment
import com.velnedex.ballybet.core.ui.emailverification.EmailVerificationPopupFragment
import com.velnedex.ballybet.core.ui.geofencing.GeoFencingPopupFragment
import com.velnedex.ballybet.core.ui.geolocation.GeolocationPopupFragment
import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupFragment
import com.velnedex.ballybet.features.devconfig.main.DevConfigFragment
import com.velnedex.ballybet.features.devconfig.maintenance.MaintenanceFragment
import com.velnedex.ballybet.features.settings.presentation.about.views.AboutFragment
import com.velnedex.ballybet.features.settings.presentation.accountsettings.views.AccountSettingsFragment
import com.velnedex.ballybet.sports.presentation.view.SportsFragment
import com.velnedex.ballybet.ui.WebRegistrationFragment

/** FragmentInjectorBase's members whose fragments are not in the build yet. */
abstract class FragmentInjectorBase : XmppDebugFragmentEntryPoint,
    MaintenanceFragmentEntryPoint, DevConfigFragmentInjector, WebSocketDebugFragmentEntryPoint,
    FitToPlayPopupComponent, LobbyComponent,
    MarketingSuppressedComponent, GameFragmentInjector,
    PromotionInfoComponent, InGameNavInjector, PromotionsComponent,
    SearchResultListener, OfferInfoListener, GameInfoListener {
    /**
     * Each injectX takes exactly one fragment type and declares no return type, so it returns
     * Unit. The subclass decides how that fragment's dependencies are filled in.
     */
    abstract fun injectMaintenanceFragment(arg: MaintenanceFragment)
    /**
     * Email verification, in-game navigation, account settings, sports, geolocation, geofencing,
     * about, game, dev config and web registration are declared here but have no forwarder below.
     */
    abstract fun injectEmailVerificationPopupFragment(arg: EmailVerificationPopupFragment)
    abstract fun injectInGameNavFragment(arg: InGameNavFragment)
    abstract fun injectAccountSettingsFragment(arg: AccountSettingsFragment)
    abstract fun injectSportsFragment(arg: SportsFragment)
    abstract fun injectOfferInfoFragment(arg: OfferInfoFragment)
    abstract fun injectGeolocationPopupFragment(arg: GeolocationPopupFragment)
    abstract fun injectPromotionsFragment(arg: PromotionsFragment)
    abstract fun injectSearchFragment(arg: SearchFragment)
    abstract fun injectGameInfoFragment(arg: GameInfoFragment)
    abstract fun injectGeoFencingPopupFragment(arg: GeoFencingPopupFragment)
    abstract fun injectMarketingSuppressedPopupFragment(arg: MarketingSuppressedPopupFragment)
    abstract fun injectPromotionInfoFragment(arg: PromotionInfoFragment)
    abstract fun injectAboutFragment(arg: AboutFragment)
    abstract fun injectGameFragment(arg: GameFragment)
    abstract fun injectDevConfigFragment(arg: DevConfigFragment)
    abstract fun injectWebRegistrationFragment(arg: WebRegistrationFragment)

    /**
     * The four inject overloads are told apart by the parameter's static type, so a
     * MaintenanceFragment argument always picks this one. Each expression body takes Unit from the
     * method it calls, which must match the interface's signature.
     */
    override fun inject(fragment: MaintenanceFragment) = injectMaintenanceFragment(fragment)
    /**
     * The marketing-suppressed popup arrives through the same inject name and goes to its own
     * injectX.
     */
    override fun inject(fragment: MarketingSuppressedPopupFragment) = injectMarketingSuppressedPopupFragment(fragment)
    override fun inject(fragment: PromotionInfoFragment) = injectPromotionInfoFragment(fragment)
    override fun inject(fragment: PromotionsFragment) = injectPromotionsFragment(fragment)
    /**
     * Search, offer info and game info come from the listener interfaces under bind names rather
     * than inject. They forward the same way, with no extra work before or after.
     */
    override fun bindFragment(fragment: SearchFragment) = injectSearchFragment(fragment)
    override fun bindOfferInfo(offerInfoFragment: OfferInfoFragment) = injectOfferInfoFragment(offerInfoFragment)
    override fun bindGameInfoFragment(gameInfoFragment: GameInfoFragment) = injectGameInfoFragment(gameInfoFragment)
}
