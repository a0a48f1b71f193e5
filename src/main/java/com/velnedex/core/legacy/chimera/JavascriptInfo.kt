/*
 * Builds the JSON object injected into pages as window.nativeWrapper.info: app version and build,
 * locale, package name, network country and carrier, device model and ANDROID_ID, the first
 * non-loopback IPv4 and IPv6 addresses, and advertising ID details. Most helpers accept a null
 * context and then yield null. Empty strings pass through convertToJsonNullIfNeeded and become
 * JSONObject.NULL. getGoogleAID blocks on the advertising ID client, which refuses main-thread
 * calls, so getInfoJson belongs on a background thread.
 */
package com.velnedex.core.legacy.chimera

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import com.velnedex.core.sdk.CoreApplication
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Locale

import org.json.JSONObject

import uk.co.elrara.android.boilerplate.Boilerplate

/**
 * JSONObject.put with a null value stores no key, so "version" or "bundleID" is omitted rather
 * than null when unavailable. "available" is the string "true", not a boolean.
 */
fun getInfoJson(context: Context?): JSONObject {
    val manager = context?.let { getTelephonyManager(it) }
    val googleAID = getGoogleAID()
    val ips = getIpAddresses()
    return JSONObject()
        .put("version", getVersion(context))
        .put("buildVersion", getBuildVersion(context))
        .put("language", getLanguage())
        .put("countryCode", convertToJsonNullIfNeeded(manager?.networkCountryIso))
        .put("installReferralURL", JSONObject.NULL)
        .put("deeplinkReferralURL", JSONObject.NULL)
        .put("bundleID", getPackageName(context))
        .put("available", true.toString())
        .put(
            "device",
            JSONObject()
                .put("uuid", getUuid(context))
                .put("version", getOSVersion())
                .put("platform", "Android")
                .put("model", getModel())
                .put("manufacturer", getManufacturer())
                .put("ipv4", convertToJsonNullIfNeeded(getIpv4Adderess(ips)))
                .put("ipv6", convertToJsonNullIfNeeded(getIpv6Adderess(ips)))
                .put("carrier", convertToJsonNullIfNeeded(manager?.networkOperatorName))
        )
        .put(
            "android",
            JSONObject()
                .put("googleAID", if (googleAID != null) googleAID.id else JSONObject.NULL)
                .put("trackingEnabled", googleAID?.isLimitAdTrackingEnabled != true)
                .put("debugMode", false)
        )
}

fun getGoogleAIDString() = getGoogleAID()?.id

/**
 * "" and null become JSONObject.NULL, while "us" stays "us".
 */
fun convertToJsonNullIfNeeded(string: String?): Any = string?.takeIf { it.isNotEmpty() } ?: JSONObject.NULL

@SuppressLint("HardwareIds")
fun getUuid(context: Context?) = Settings.Secure.getString(
    context?.contentResolver,
    Settings.Secure.ANDROID_ID
)

fun getModel() = Build.MODEL

fun getManufacturer() = Build.MANUFACTURER

fun getOSVersion() = Build.VERSION.RELEASE

fun getVersion(context: Context?) = try {
    context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
} catch (e: PackageManager.NameNotFoundException) { null }

fun getBuildVersion(context: Context?) = try {
    context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionCode?.toString()
} catch (e: PackageManager.NameNotFoundException) { null }

fun getLanguage() = Locale.getDefault().toString()

fun getTelephonyManager(context: Context?) =
    context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

/**
 * Any failure, including a main-thread call or missing Play services, is logged and gives null.
 */
fun getGoogleAID() = try {
    AdvertisingIdClient.getAdvertisingIdInfo(CoreApplication.instance.applicationContext)
} catch (e: Exception) {
    Boilerplate.logger.e("GoogleAID", e)
    null
}

/**
 * Collects every non-loopback address of every interface in enumeration order; if enumeration
 * throws, the addresses gathered so far are returned.
 */
fun getIpAddresses(): List<InetAddress> {
    val addrs: MutableList<InetAddress> = mutableListOf()
    try {
        NetworkInterface.getNetworkInterfaces()?.let { interfaces ->
            while (interfaces.hasMoreElements()) {
                interfaces.nextElement().inetAddresses.let { addresses ->
                    while (addresses.hasMoreElements()) {
                        addresses.nextElement().apply {
                            if (!isLoopbackAddress) {
                                addrs.add(this)
                            }
                        }
                    }
                }
            }
        }
    } catch (ex: Exception) {
    }
    return addrs
}

/**
 * Takes the first IPv4 entry from getIpAddresses order; null when there is none, which getInfoJson
 * turns into JSON null.
 */
fun getIpv4Adderess(list: List<InetAddress>) =
    list.firstOrNull { it is Inet4Address }?.hostAddress

fun getIpv6Adderess(list: List<InetAddress>) =
    list.firstOrNull { it is Inet6Address }?.hostAddress

fun getPackageName(context: Context?) = context?.applicationContext?.packageName
