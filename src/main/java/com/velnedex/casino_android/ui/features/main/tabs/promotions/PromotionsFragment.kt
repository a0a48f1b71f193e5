/*
 * The promotions tab fragment, built on the lobby layout. On first creation, it asks Lobby for the
 * promotions lobby and places the returned fragment into the lobby_home container. It hides the
 * sign-in/join layout but still wires its toolbar buttons to the login and register routes.
 * Between attach and detach it is Chimera's overlay promo dismiss listener, and it sets the
 * promotions status bar color on resume and again after an overlay promo closes.
 */
package com.velnedex.casino_android.ui.features.main.tabs.promotions

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.LobbyTask
import com.velnedex.core.legacy.lobby.common.LobbyType
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.ui.base.BaseFragment
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.monopolycasinospain.R

class PromotionsFragment : BaseFragment(), Chimera.OnPromoDismissListener {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Chimera.setOverlayPromoDismissListener(this)
    }
    override fun getContentView(): Int = R.layout.fragment_lobby

    override fun onResume() {
        super.onResume()

        updateStatusBarWithColorRes(R.color.status_bar_color_promotions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new lobby fragment is only requested on a fresh start. After recreation, the fragment
        // placed earlier is restored by the fragment manager, so it is not replaced again.
        if (savedInstanceState == null) {
            Lobby.showFooter(true)
            Lobby.lobbyView(object : LobbyTask(LobbyType.PROMOTIONS) {
                override fun call(fragment: Fragment, lobbyType: LobbyType) {
                    replaceFragment(R.id.lobby_home, fragment)
                }
            })
        }
        // The layout is hidden, yet its sign-in and join buttons keep their handlers, which route
        // internally to "login" and "register".
        view.findViewById<View>(R.id.signin_join_layout).visibility = View.GONE
        view.findViewById<View>(R.id.toolbar_signin).setOnClickListener { Router.route("login", LinkMetadata.Internal) }
        view.findViewById<View>(R.id.toolbar_join).setOnClickListener { Router.route("register", LinkMetadata.Internal) }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener here stops Chimera from calling back into a fragment that has been
        // detached.
        Chimera.removeOverlayPromoDismissListener()
    }

    override fun onPromoOverlayDismissed() {
        // This repeats the color set in onResume, so the promotions color is back once the overlay
        // promo closes.
        updateStatusBarWithColorRes(R.color.status_bar_color_promotions)
    }

    companion object {
        /**
         * Each new instance carries an empty arguments bundle.
         */
        fun newInstance(): PromotionsFragment {
            val fragment = PromotionsFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
