/*
 * Gson model of the SoldaVan menu: optional header, banner link and Spanish-shortcuts flag, plus
 * separate ExpandableMenuElement lists for logged-out and logged-in states.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class SoldaVanMenuConfiguration(
    @SerializedName("soldaVanHeader") var soldaVanHeader: String?,
    @SerializedName("bannerNavigationLink") var bannerNavigationLink: String?,
    @SerializedName("soldaVanMenuLoggedOutItems") var soldaVanMenuLoggedOutItems: List<ExpandableMenuElement>,
    @SerializedName("soldaVanMenuLoggedInItems") var soldaVanMenuLoggedInItems: List<ExpandableMenuElement>,
    @SerializedName("showSpanishShortcuts") var showSpanishShortcuts: Boolean?
)
