/*
 * Builds composable lambdas for the casino footer and the sports growl banner, and wires footer
 * clicks to the helper's tracking, web view and navigation calls. The footer lambda reads all of
 * its data from the shared helper: it calls onViewCreated first, then maps the icon, link and
 * top-menu lists to view entities. It renders FooterComponent only when the helper holds a footer.
 * The growl lambda renders only when it is given a payload.
 */
package com.velnedex.ballybet.ui.features.casino.footer

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.ui.features.casino.growl.GrowlBodyComponent
import com.velnedex.ballybet.ui.features.casino.growl.GrowlCursorComponent
import com.velnedex.compose.components.footer.view.FooterComponent
import com.velnedex.compose.theme.Paddings

import footer.FooterState as FooterProviderHelper
import footer.toFooterEntity
import footer.toFooterTile

import footer.FooterItem as FooterTileEntity

import com.velnedex.ballybet.core.managers.configuration.models.SportsBadgeAndGrowlConfig as SportsGrowlState

class FooterComponentProvider(
    private val footerProviderHelper: FooterProviderHelper,
) {

    @Composable
    fun provideFooterComponent(
        context: Context,
        isUserLoggedIn: Boolean,
    ): @Composable () -> Unit {

        return {
            // This runs inside the returned composable, so it runs every time that lambda is
            // composed, and always before the helper's footer is read.
            footerProviderHelper.onViewCreated()
            // Each list falls back to an empty list when the footer or that list is null, so
            // FooterComponent never receives a null list.
            val footerList = footerProviderHelper.footer?.iconList?.map {
                it.toFooterEntity()
            } ?: listOf()
            val footerLinkList = footerProviderHelper.footer?.linkList?.map {
                it.toFooterEntity()
            } ?: listOf()
            val footerTopList = footerProviderHelper.footer?.footerTopListMenu?.map {
                it.toFooterEntity()
            } ?: listOf()
            // An icon click is reported to the helper first. The tile's name is then used as the
            // web view target, and nothing opens when the name is null or empty.
            val onItemClick: (FooterTileEntity) -> Unit = { item ->
                val fromFooterEntity = item.toFooterTile()
                footerProviderHelper.onFooterIconItemClick(fromFooterEntity)
                fromFooterEntity.name?.apply {
                    if (isNotEmpty()) footerProviderHelper.launchWebView(context, this, fromFooterEntity.isExternal)
                }
            }

            // A top-list click is always reported. The name "settings" navigates to
            // AccountSettings, and any other name opens a web view; a null name is passed as an
            // empty string.
            val onTopListClick :(FooterTileEntity) -> Unit = { item ->
                val fromFooterEntity = item.toFooterTile()
                footerProviderHelper.onFooterTopListItemClick(fromFooterEntity)
                // The settings entry opens the in-app settings screen instead of a web view
                if (fromFooterEntity.name == "settings") {
                    footerProviderHelper.navigateToFeature(
                        context = context,
                        navigationDestination = NavigationDestination.AccountSettings,
                    )
                } else {
                    footerProviderHelper.launchWebView(context, fromFooterEntity.name.orEmpty(), fromFooterEntity.isExternal)
                }
            }

            // The main footer text click sends "tel:" URLs to the dialer and "smsto:" URLs to the
            // SMS composer. Any other string is used as a key into labels, and a web view opens as
            // non-external only when that key has a value. For example, "tel:123" opens the dialer
            // prefilled with 123 and does not touch labels.
            val onLinkClick: (String) -> Unit = { url ->
                if (url.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse(url)
                    context.startActivity(intent)
                } else if (url.startsWith("smsto:")) {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse(url)
                    context.startActivity(intent)
                } else {
                    footerProviderHelper.labels?.get(url)?.let { link ->
                        footerProviderHelper.launchWebView(context, link, false)
                    }
                }
                Unit
            }

            // When the footer is null, nothing is drawn. In the call below, the top-list handler
            // is passed as linkCallback, the text handler as mainFooterTextCallback, and the
            // logged-in flag as isAdditionalRequired. Each list is copied into a new ArrayList.
            footerProviderHelper.footer?.let {
                FooterComponent(
                    footerText = it.title,
                    iconList = ArrayList(footerList),
                    linkList = ArrayList(footerLinkList),
                    footerTopListMenu = ArrayList(footerTopList),
                    footerMainText = it.footerMainText,
                    isAdditionalRequired = isUserLoggedIn,
                    iconCallback = onItemClick,
                    linkCallback = onTopListClick,
                    mainFooterTextCallback = onLinkClick,
                )
            }
        }
    }

    @Composable
    fun provideSportsGrowlComponent(
        context: Context,
        sportsGrowlPayload: SportsGrowlState?,
        closeClicked: () -> Unit,
    ): @Composable () -> Unit {
        return {
            // A null payload draws nothing. Otherwise the body, which receives the close callback,
            // sits above a cursor tinted with the payload's background colour.
            if (sportsGrowlPayload != null) {
                Column(
                    modifier = Modifier.padding(horizontal = Paddings.MediumPadding),
                    content = {
                        GrowlBodyComponent(sportsGrowlPayload, closeClicked)
                        GrowlCursorComponent(sportsGrowlPayload.growlBackgroundColor)
                    },
                )
            }
        }
    }

}
