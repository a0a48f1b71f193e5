/*
 * Builds and caches URLs and domains for each named backend environment, using string and integer
 * resources read through the supplied Context. getEnvEndpoint normalises a name and passes it to
 * computeEnvDetails, which looks the name up in an in-memory map and runs a local builder only
 * when the name is missing. The builder picks one branch by matching the uppercase name against
 * PPC, INT08, INT09, INT and PP, falls back to a live layout otherwise, and fills an EnvEndpoint.
 * The three venture checks compare venture-name resources with fixed names and switch chat or CDN
 * hosts inside some branches.
 */
package com.velnedex.casino_android.common.endpoint.environment

import android.content.Context
import android.util.Log
import com.velnedex.core.sdk.configuration.EnvEndpoint
import com.velnedex.core.sdk.configuration.IEnvironment
import com.velnedex.monopolycasinospain.R

/**
 * As a data class whose constructor holds only context, equality and hashCode depend on the
 * Context alone, not on the cached endpoints.
 */
data class Environments constructor(val context: Context): IEnvironment {

    /**
     * Every resource string is read once during construction, so the Context must already supply
     * each referenced resource; a missing one throws here rather than at lookup time.
     */
    private val progressiveSuffix = context.getString(R.string.progressiveSuffix)
    private val progressiveStagingSuffix = context.getString(R.string.progressiveStagingSuffix)
    private val ppcSuffix = context.getString(R.string.ppcSuffix)
    private val intSuffix = context.getString(R.string.intSuffix)
    private val chatPrefix = context.getString(R.string.chatPrefix)
    private val networkVentureName = context.getString(R.string.network_venture_name)
    private val chatVentureName = context.getString(R.string.chat_venture_name)
    private val initialLiveSubDomain = context.getString(R.string.initialLiveSubdomain)
    private val initialPpcSubDomain = context.getString(R.string.initialPpcSubDomain)
    private val initialLiveSubDomainSuffix = context.getString(R.string.initialLiveSubdomainSuffix)
    private val xmppDomain: String = context.getString(R.string.xmpp_domain_name)


    /**
     * Published as environmentNames; computeEnvDetails never checks a name against this list, so
     * unlisted names are still built and cached.
     */
    private val environmentList =
        arrayOf(
            "LIVE",
            "PPC1",
            "PPC2",
            "PPC3",
            "PPC20",
            "PP21",
            "INT00",
            "INT01",
            "INT02",
            "INT03",
            "INT04",
            "INT05",
            "INT06",
            "INT07",
            "INT08",
            "INT09"
        )

    // A mutable mapping of environment (in uppercase) to block of endpoints.
    private val endpoints: MutableMap<String, EnvEndpoint> = mutableMapOf()

    // Public property to publish the environment names.
    override val environmentNames: Array<String> = environmentList


    /**
     * Interface method returning an `EnvEndpoint` for the given environment name.
     */
    override fun getEnvEndpoint(envName: String): EnvEndpoint {
        // Trimming and uppercasing mean that " int03 " and "INT03" share one cache entry.
        val uppercaseEnv = envName.trim().uppercase()
        return computeEnvDetails(uppercaseEnv)
    }

    /**
     * Returns an `EnvEndpoint` for the given environment (in uppercase).
     * If not already computed and cached, generates a block of URLs.
     */
    fun computeEnvDetails(envUppercase: String): EnvEndpoint {

        // The name is normalised again, so direct callers may pass any case or surrounding spaces
        // despite the parameter name.
        val uppercaseEnv = envUppercase.trim().uppercase()
        val lowercaseEnv = uppercaseEnv.lowercase()

        /**
         * Computes `EnvEndpoint` for an environment
         */
        fun computeEnvironmentBlock(envID: String): EnvEndpoint {
            val port = context.resources.getInteger(R.integer.web_socket_chat_port)
            val envChatDomain: String?
            val cdnUrlSuffix: String?
            val certificateDomain: String?
            val progressiveDomain: String?
            val baseUrl: String?
            when {
                envID.contains("PPC") -> {
                    baseUrl =
                        "https://" + initialPpcSubDomain + "." + networkVentureName + "." + lowercaseEnv + "." + ppcSuffix + "/"
                    envChatDomain =
                        if (checkIfVentureIsDBB()) "doublebubblebingo-" + chatPrefix + "." + lowercaseEnv + "." + ppcSuffix
                        else chatVentureName + "-" + chatPrefix + "." + lowercaseEnv + "." + ppcSuffix
                    // PPC3, or a venture matched by checkIfVentureIsMWU, takes the base URL as its
                    // CDN; other PPC environments use a separate cdn host under the same ppc
                    // suffix.
                    cdnUrlSuffix =
                        if (envID == "PPC3" || checkIfVentureIsMWU()) baseUrl else "https://cdn." + lowercaseEnv + "." + ppcSuffix + "/ucn/" + chatVentureName
                    certificateDomain = "payments." + lowercaseEnv + "." + ppcSuffix
                    progressiveDomain = progressiveStagingSuffix
                }

                // INT08 and INT09 read their own suffix resource and use the ppc2 progressive host
                // instead of the staging suffix that other INT names get.
                envID == "INT08" -> {
                    progressiveDomain = "ppc2.$progressiveSuffix"
                    val int08ChatSuffix = context.getString(R.string.int09Suffix)
                    baseUrl =
                        "https://" + initialLiveSubDomain + "." + networkVentureName + "." + lowercaseEnv + "." + int08ChatSuffix + "/"
                    envChatDomain =
                        chatVentureName + "-notifications.chat." + lowercaseEnv + "." + int08ChatSuffix
                    certificateDomain = "payments." + lowercaseEnv + "." + int08ChatSuffix
                    cdnUrlSuffix = baseUrl
                }

                envID == "INT09" -> {
                    progressiveDomain = "ppc2.$progressiveSuffix"
                    val int09ChatSuffix = context.getString(R.string.int09Suffix)
                    baseUrl =
                        "https://" + initialLiveSubDomain + "." + networkVentureName + "." + lowercaseEnv + "." + int09ChatSuffix + "/"
                    envChatDomain =
                        chatVentureName + "-notifications.chat." + lowercaseEnv + "." + int09ChatSuffix
                    certificateDomain = "payments." + lowercaseEnv + "." + int09ChatSuffix
                    cdnUrlSuffix = baseUrl
                }

                envID.contains("INT") -> {
                    progressiveDomain = progressiveStagingSuffix
                    baseUrl =
                        "https://" + initialLiveSubDomain + "." + networkVentureName + "." + lowercaseEnv + "." + intSuffix + "/"
                    envChatDomain =
                        chatVentureName + "-notifications.chat." + lowercaseEnv + "." + intSuffix
                    certificateDomain = "payments." + lowercaseEnv + "." + intSuffix
                    cdnUrlSuffix = baseUrl
                }

                // Only names that contain PP but neither PPC nor INT reach this branch; in
                // environmentList that is PP21, whose hosts carry the ppPrefixNext label before
                // the environment label.
                envID.contains("PP") -> {
                    progressiveDomain = "ppc2.$progressiveSuffix"
                    val ppSuffixNext = context.getString(R.string.ppSuffixNext)
                    val ppPrefixNext = context.getString(R.string.ppPrefixNext)
                    baseUrl =
                        "https://" + initialLiveSubDomain + "." + networkVentureName + "." + ppPrefixNext + "." + lowercaseEnv + "." + ppSuffixNext + "/"
                    envChatDomain =
                        chatVentureName + "-" + chatPrefix + "." + ppPrefixNext + "." + lowercaseEnv + "." + ppSuffixNext
                    certificateDomain =
                        "payments." + ppPrefixNext + "." + lowercaseEnv + "." + ppSuffixNext
                    cdnUrlSuffix = baseUrl
                    Log.d("ENV_URL", baseUrl)
                }

                // Default block when envID doesn't match any of the above conditions
                else -> {
                    // LIVE and any name that matches none of the patterns land here; no host in
                    // this branch contains the environment label, so all such names yield the same
                    // URLs, each cached under its own key.
                    progressiveDomain = progressiveSuffix
                    baseUrl =
                        "https://" + initialLiveSubDomain + "." + networkVentureName + "." + initialLiveSubDomainSuffix + "/"
                    envChatDomain =
                        if (checkIfVentureIsDBB()) "doublebubblebingo-" + chatPrefix + ".casino.example"
                        else chatVentureName + "-" + chatPrefix + ".casino.example"
                    // Ventures matched by checkIfVentureIsMWU or checkIfVentureIsCB take the base
                    // URL as their CDN; the others use the fixed cdn host with the chat venture
                    // name appended.
                    cdnUrlSuffix =
                        if (checkIfVentureIsMWU() || checkIfVentureIsCB()) baseUrl else "https://cdn.inx01.casino.example/ucn/" + chatVentureName
                    certificateDomain = "payments.inx01.casino.example"

                }
            }
            val xmppDomainName = xmppDomain

            // The arguments are positional, so their order must match EnvEndpoint's parameters;
            // the XMPP domain is the same for every environment.
            return EnvEndpoint(
                uppercaseEnv,
                baseUrl,
                envChatDomain,
                port,
                progressiveDomain,
                certificateDomain,
                cdnUrlSuffix,
                xmppDomainName,
            )
        }
        // Check cache; if missing, compute and store the EnvEndpoint block.
        return endpoints.getOrPut(uppercaseEnv) {
            // getOrPut runs the builder only when the key is absent, so each built endpoint is
            // kept for the life of this instance.
            computeEnvironmentBlock(uppercaseEnv)
        }
    }


    /**
     * Compares the chat venture string exactly; true switches the chat domain to the
     * doublebubblebingo prefix in the PPC and default branches.
     */
    fun checkIfVentureIsDBB(): Boolean {
        return chatVentureName == "doublebubblebingo"
    }

    /**
     * Compares the chat venture string exactly; true makes the PPC and default branches use the
     * base URL as their CDN.
     */
    fun checkIfVentureIsMWU(): Boolean {
        return chatVentureName == "starspins"

    }

    /**
     * Unlike the other two checks, this one reads the network venture name, and it affects only
     * the CDN choice in the default branch.
     */
    fun checkIfVentureIsCB(): Boolean {
        return networkVentureName == "canalbingo"
    }


}
