/*
 * Top-level helpers for a casino lobby: they filter promotions by bucket, venture, device and
 * date, build offer URLs, route to games, pick tile heights and normalise hex colours.
 * checkPromotionValidity is the entry point for promotions. It runs each promotion through
 * showInThisDevice, which uses isValidAvailability and its device and platform helpers, and
 * through isPromotionActive, which reads a shared preference and remote feature flags.
 * createOffersList turns each embedded message JSON into a CasinoOffer whose URL comes from
 * buildCasinoOffer. The colour helpers turn loose hex input into an eight-digit ARGB string.
 */
package com.velnedex.core.legacy.lobby.casino

import android.net.Uri
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGameSize
import com.velnedex.core.legacy.network.model.CasinoOffer
import com.velnedex.core.legacy.network.model.CasinoOffersResponse
import com.velnedex.core.legacy.network.model.CasinoPromotion
import com.velnedex.core.legacy.network.model.CasinoPromotionsCategory
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.EncodingUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.google.gson.JsonObject
import io.reactivex.Observable
import java.net.URL
import java.net.URLEncoder
import java.text.ParseException
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern

@Throws(ParseException::class)
fun checkPromotionValidity(
    category: CasinoPromotionsCategory,
    promoBucket: String,
): List<CasinoPromotion> {
    // Returns an empty list when promotions are null or the category type is "errors". Otherwise
    // it keeps a promotion only if its bucket is blank or equals promoBucket, its partner list is
    // null or names this venture, and it passes the device and date checks. Each kept promotion
    // has its size replaced in place with CasinoGameSize(true, false). A ParseException from the
    // date check propagates to the caller.
    val validPromotions = ArrayList<CasinoPromotion>()
    val promotions = category.promotions
    if (promotions == null || category.categoryType == "errors")
        return validPromotions
    promotions.filter {
        val validBucket = it.bucket.isNullOrEmpty() || it.bucket == promoBucket
        val validPartner = it.checkIfPromotionIsForSpecificVenture() ?: true
        validBucket && validPartner && it.showInThisDevice() && it.isPromotionActive()
    }.forEach {
        it.size = CasinoGameSize(true, false)
        validPromotions.add(it)
    }
    return validPromotions
}

@Throws(ParseException::class)
fun CasinoPromotion.isPromotionActive(): Boolean {
    // With this preference off, the date check is skipped and every promotion counts as active.
    val enabledCheckDate = SharedPreferenceManager.filterPromotion.get(true)
    if (!enabledCheckDate) return true
    val startdateValue = DateUtils.getDateFromDateString(startDate)
    val startdateToday = RemoteVentureConfigurationManager
        .isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_STARTDATE_TODAY)
    val expirydateValue = DateUtils.getDateFromDateString(expiryDate)
    val expirydateToday = RemoteVentureConfigurationManager
        .isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_EXPIRYDATE_TODAY)
    val now = Date()
    // The branch depends on which date strings pass isDateStringValid. If only one date is valid,
    // only that bound is checked. If both are valid, both bounds must hold. If neither is valid,
    // the promotion counts as active. The "today" flags only widen a bound when their feature is
    // enabled.
    return if (isDateStringValid(startDate) && !isDateStringValid(expiryDate)) {
        // now is after the start date or the start date is today
        now.after(startdateValue) || startdateToday.isToday(startdateValue)
    } else if (!isDateStringValid(startDate) && isDateStringValid(expiryDate)) {
        // now is before the expiry date or the expiry date is today
        now.before(expirydateValue) || expirydateToday.isToday(expirydateValue)
    } else if (isDateStringValid(startDate) && isDateStringValid(expiryDate)) {
        // now is after the start date (or it is today) and before the expiry date (or it is today)
        (now.after(startdateValue) || startdateToday.isToday(startdateValue)) &&
                (now.before(expirydateValue) || expirydateToday.isToday(expirydateValue))
    } else true
}

/**
 * The receiver acts as a feature flag, so false always yields false and DateUtils is never
 * consulted.
 */
fun Boolean.isToday(date: Date?) = when (this) {
    true -> DateUtils.isToday(date)
    false -> false
}

/**
 * Treats null dates and dates containing a thirteenth month ("/13/") as invalid.
 */
fun isDateStringValid(dateString: String?): Boolean {
    return dateString != null && !dateString.contains("/13/")
}

fun CasinoPromotion.checkIfPromotionIsForSpecificVenture() =
    partners?.contains(CoreApplication.configuration.environment().ventureName)

fun CasinoPromotion.showInThisDevice(): Boolean {
    val excludedAvailabilities = excludeDevices
    var availabilitiesAreValid = true
    // A null or empty exclusion list excludes nothing. Any exclusion entry that matches this
    // device hides the promotion, because an entry can only match if it is non-empty. For example,
    // on a phone, excludeDevices ["native-android-tablet"] with devices ["native-phone"] is shown,
    // and devices null is also shown.
    if (!excludedAvailabilities.isNullOrEmpty()) {
        val validAvailability = excludedAvailabilities.find { it.isValidAvailability() }
        availabilitiesAreValid = (validAvailability == null) || validAvailability.isEmpty()
    }
    // Retrieve the device based-excluded availability statements matching tablet and phone or android-tablet or android-phone.
    return if (availabilitiesAreValid) {
        // Retrieve the device-based availability statements matching tablet and phone or android-tablet or android-phone.
        val validAvailability = devices?.find { it.isValidAvailability() }
        // A promotion is showable in this device only if its excluded availability statements and its validAvailability statement are valid
        devices == null || !validAvailability.isNullOrEmpty()
    } else {
        availabilitiesAreValid
    }
}

fun String.isValidAvailability(): Boolean {
    // Only the first hyphen-separated segment decides "all"/"*", so "all-anything" matches too.
    // Examples: "native-phone" has two segments and checks the device, "native-android-tablet" has
    // three and checks platform then device, and "native" alone or four segments give false.
    val platformSplit = this.split("-")
    return when (platformSplit.first().lowercase(Locale.getDefault())) {
        "all", "*" -> true
        "native" -> {
            // Supports Android-phone and phone
            if (platformSplit.size == 2) {
                platformSplit[1].isDeviceComponentValid()
            } else {
                platformSplit.size == 3 &&
                        platformSplit[1].isPlatformComponentValid() &&
                        platformSplit[2].isDeviceComponentValid()
            }
        }
        else -> false
    }
}

fun String.isDeviceComponentValid(): Boolean {
    // The device name comes from Lobby.isTablet(), so on a tablet "phone" fails and "tablet",
    // "all" or "*" pass, in any letter case.
    val device = if (Lobby.isTablet()) "tablet" else "phone"
    return this.lowercase(Locale.getDefault()) == "all" || this.lowercase(Locale.getDefault()) == "*" ||
            this.lowercase(Locale.getDefault()) == device
}

fun String.isPlatformComponentValid(): Boolean {
    val lowerCaseString = this.lowercase(Locale.getDefault())
    return lowerCaseString == "android" || lowerCaseString == "all" || this == "*"
}

fun routeGame(gameName: String?): Boolean {
    if (gameName == null) return false
    // Because the path starts with "/", java.net.URL resolves it against the host root and drops
    // any path in portalUrl. An unparsable portalUrl throws MalformedURLException.
    val gameRouterUrl = URL(URL(CoreApplication.configuration.environment().portalUrl), "/games/$gameName")
    return Router.route(gameRouterUrl, LinkMetadata.Internal)
}

fun CasinoGameSize?.getSize() = when {
    // tall is checked before wide, so a size with both set gets tallHeight, and a null size gets
    // smallHeight.
    this?.tall == true -> Lobby.bucket.tallHeight
    this?.wide == true -> Lobby.bucket.wideHeight
    else -> Lobby.bucket.smallHeight
}

/**
 * Uri.Builder always places the path before the query, so the result is portalUrl plus
 * "api/native/offersWrapper.html" followed by "?url=" and the encoded offer URL.
 */
fun getOfferUrl(offerURL: String) =
    Uri.parse(CoreApplication.configuration.environment().portalUrl).buildUpon()
        .appendQueryParameter("url", offerURL)
        .appendEncodedPath("api/native/offersWrapper.html").build().toString()

fun CasinoOffersResponse?.createOffersList(): LinkedList<CasinoOffer> {
    // A null response, null _embedded or null messages gives an empty list.
    return if (this?._embedded?.messages == null) {
        LinkedList()
    } else Observable.fromIterable(this._embedded.messages)
        .map {
            CasinoOffer(
                buildCasinoOffer(it),
                CasinoGameSize(true, false),
                getOfferData(it, "originName"),
                getOfferData(it, "originType"),
                getOfferData(it, "messageKey")
            )
        }
        .toSortedList { o1, o2 ->
            fun hasVip(offer: CasinoOffer?): Boolean = offer?.url?.contains("vip") ?: false
            // The comparator puts offers whose URL contains "vip" ahead of those without and
            // treats offers in the same group as equal. blockingGet waits on the calling thread
            // until the sorted list is ready.
            when {
                hasVip(o1) -> if (hasVip(o2)) 0 else -1
                else -> if (hasVip(o2)) 1 else 0
            }
        }
        .blockingGet()
        .let { LinkedList(it) }
}

fun buildCasinoOffer(offerData: JsonObject): String {
    // sanitise deletes spaces, whereas sanitiseCampaignName trims and turns inner spaces into
    // hyphens. For example, "summer spins_2" becomes "summerspins-2" with the first and
    // "summer-spins-2" with the second.
    fun String.sanitise() =
        replace("%0A", "")
            .replace("_", "-")
            .replace(".", "-")
            .replace(" ", "")

    fun String.sanitiseCampaignName() =
        trim()
            .replace("%0A", "")
            .replace("_", "-")
            .replace(".", "-")
            .replace(" ", "-")

    // The member id, offer JSON and gaming token are each Base64-encoded without line wrapping.
    // They are URL-encoded later because Base64 output can contain "+", "/" and "=".
    val mUserId =
        EncodingUtils.encodeStringBase64NoWrap("{\"id\":" + SharedPreferenceManager.memberId.get(0) + "}")
    val mUserData = EncodingUtils.encodeStringBase64NoWrap(offerData.toString())
    val mAuthToken =
        EncodingUtils.encodeStringBase64NoWrap("{\"authToken\":\"" + SharedPreferenceManager.gamingToken.get() + "\"}")
    val originType = offerData[("originType")].asString.lowercase(Locale.getDefault())
    // Reward URLs have only originName and messageType in the path. Other types also carry
    // originType and messageKey.
    val url = if (originType == "reward") {
        CoreApplication.configuration.environment().portalUrl +
                "api/content/reward/{originName}/{messageType}/index.html" +
                "?data={data}" +
                "&member={member}" +
                "&authToken={authToken}"
    } else {
        CoreApplication.configuration.environment().portalUrl +
                "api/content/offer/{originType}/{originName}/{messageKey}/{messageType}/index.html" +
                "?data={data}" +
                "&member={member}" +
                "&authToken={authToken}"
    }
    // Kotlin's String replaceFirst with string arguments matches literally, so the braces in the
    // placeholders need no escaping. Each placeholder appears once in its template.
    return if (originType == "reward") {
        url.replaceFirst(
            "{originName}",
            (offerData["originName"].asString).lowercase(Locale.getDefault()).sanitiseCampaignName()
        )
            .replaceFirst(
                "{messageType}",
                offerData["messageType"].asString
                    .lowercase(Locale.getDefault()).sanitise()
            )
            .replaceFirst(
                "{data}",
                URLEncoder.encode(mUserData, "UTF-8")
            )
            .replaceFirst(
                "{member}",
                URLEncoder.encode(mUserId, "UTF-8")
            )
            .replaceFirst(
                "{authToken}",
                URLEncoder.encode(mAuthToken, "UTF-8")
            )
    } else {
        url.replaceFirst("{originType}", originType.sanitise())
            .replaceFirst(
                "{originName}",
                (offerData["originName"].asString).lowercase(Locale.getDefault()).sanitiseCampaignName()
            )
            .replaceFirst(
                "{messageKey}",
                offerData["messageKey"].asString.lowercase(Locale.getDefault()).sanitise()
            )
            .replaceFirst(
                "{messageType}",
                offerData["messageType"].asString.lowercase(Locale.getDefault()).sanitise()
            )
            .replaceFirst(
                "{data}",
                URLEncoder.encode(mUserData, "UTF-8")
            )
            .replaceFirst(
                "{member}",
                URLEncoder.encode(mUserId, "UTF-8")
            )
            .replaceFirst(
                "{authToken}",
                URLEncoder.encode(mAuthToken, "UTF-8")
            )
    }
}

fun getOfferData(offerData: JsonObject, key: String): String {
    // Throws if the key is absent or its value is not a primitive, because get returns null or
    // asString fails.
    return offerData.asJsonObject.get(key).asString
}

fun checkColor(color: String): String {
    val trimmedColor = color.trim()
    // Accepts 3, 6 or 8 hex digits after trimming, with an optional "#". Anything else falls back
    // to black, so "red" gives "#ff000000".
    val isColor = Pattern.compile("^#?([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$")
        .matcher(trimmedColor).matches()
    return if (isColor) {
        formatColor(trimmedColor)
    } else {
        formatColor("000000")
    }
}

fun formatColor(rgbColor: String): String {
    var color = rgbColor
    var alpha: Long = 255
    var red: Long
    var green: Long
    var blue: Long

    if (color.startsWith("#")) {
        color = color.substring(1)
    }

    // The result always has alpha in the top byte, so each branch prints eight hex digits. For
    // example, "abc" multiplies each nibble by 17 to give aa, bb and cc, which prints "#ffaabbcc".
    // "80ff0000" keeps its own alpha and prints "#80ff0000".
    val col = color.toLong(radix = 16)
    if (color.length == 3) {
        red = col shr 8
        green = (col shr 4) and 0xf
        blue = col and 0xf
        red *= 17
        green *= 17
        blue *= 17
        return String.format("#%06x", (alpha shl 24) or (red shl 16) or (green shl 8) or blue)
    } else if (color.length == 6) {
        red = (col shr 16) and 0xFF
        green = (col shr 8) and 0xFF
        blue = col and 0xFF
        return String.format("#%06x", (alpha shl 24) or (red shl 16) or (green shl 8) or blue)
    } else if (color.length == 8) {
        alpha = col shr 24
        red = (col shr 16) and 0xFF
        green = (col shr 8) and 0xFF
        blue = col and 0xFF
        return String.format("#%06x", (alpha shl 24) or (red shl 16) or (green shl 8) or blue)
    }
    // Reached only for lengths other than 3, 6 or 8, which checkColor never passes in.
    return String.format("#%06x", 0L)
}

/**
 * Replaces the alpha of [color] with B7, keeping its last six hex digits.
 */
fun convertToAlphaProgressiveColor(color: String): String {
    // Expects at least six characters, and a shorter string throws. For example, "#ff123456"
    // becomes "#B7123456".
    return "#B7" + color.substring(startIndex = color.length - 6)
}

/**
 * The JvmName values keep these extension overloads from clashing on the JVM with the top-level
 * functions above that have the same name and parameter types.
 */
@JvmName("routeGameOf")
fun String?.routeGame(): Boolean = routeGame(this)

@JvmName("checkColorOf")
fun String.checkColor(): String = checkColor(this)

@JvmName("getSizeOf")
fun getSize(size: CasinoGameSize?) = size.getSize()

@JvmName("checkPromotionValidityOf")
fun CasinoPromotionsCategory.checkPromotionValidity(promoBucket: String) = checkPromotionValidity(this, promoBucket)
