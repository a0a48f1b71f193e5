/*
 * Decides whether onboarding and cookie consent should be shown, and builds the onboarding screen
 * settings from a remote JSON file. A boolean flag in key-value storage records completion.
 * markOnBoardingCompleted writes it and isOnBoardingCompleted reads it, so the result persists
 * across launches. getOnBoardingConfiguration fetches the file from the assets host, checks the
 * required fields and resolves relative paths against the assets URL or the base URL.
 */
package com.velnedex.ballybet.ui.features.onboarding

import app.features.AppFeatureConfig
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.core.managers.configuration.models.cookieconsent.CookieConsentPosition
import com.velnedex.ballybet.shared.contracts.main.logoprovider.ProductLogoColor
import consent.CookieConsentProvider
import environment.EnvironmentProvider
import core.features.isFeatureEnabled
import logging.Logger
import app.config3.LogoUrlBuilder
import app.modules.ModuleConfigRegistry
import network.NetworkResult
import onboarding.OnBoardingConfig
import onboarding.OnBoardingImageConfig
import onboarding.OnBoardingItem
import onboarding.PromotionsMeta
import strings.StringUtils
import keyvalue.KeyValueStorage
import network.client.NetworkClient
import com.velnedex.ballybet.features.utils.utils.UrlUtils

class OnBoardingManager(
    private val storage: KeyValueStorage,
    private val urlUtils: UrlUtils,
    private val networkRequestFactory: NetworkClient,
    private val environmentProvider: EnvironmentProvider,
    private val logoProvider: LogoUrlBuilder,
    private val cookieConsentProvider: CookieConsentProvider,
    private val sdk: ModuleConfigRegistry
) : onboarding.OnBoardingManager {

    override fun markOnBoardingCompleted() {
        // The flag is written only while the onboarding feature is enabled, and not again once it
        // is set, so repeated calls leave storage unchanged.
        if (AppFeatureConfig.appFeatures(sdk).isFeatureEnabled(AppFeatures.ON_BOARDING) && !isOnBoardingCompleted()) {
            storage.put(VALUE_BOOLEAN_TRUE, ON_BOARDING_COMPLETED_KEY)
        }
    }

    override fun shouldShowCookieConsent(): Boolean {
        // All three conditions must hold. A null consent storage counts as no stored consent,
        // because isNullOrEmpty is true for null.
        return AppFeatureConfig.appFeatures(cookieConsentProvider.config).isFeatureEnabled(AppFeatures.COOKIE_CONSENT) &&
                cookieConsentProvider.consentStorage?.storedConsent.isNullOrEmpty() &&
                cookieConsentProvider.consentPosition() == CookieConsentPosition.ON_BOARDING

    }

    override fun isOnBoardingCompleted(): Boolean {
        // A missing key reads as not completed, so a fresh install reports onboarding as pending.
        return storage.get<Boolean>(ON_BOARDING_COMPLETED_KEY) ?: false
    }

    override suspend fun getOnBoardingConfiguration(): OnBoardingConfig? {
        // The JSON location is the assets URL joined with CONFIGURATION_PATH, and item and
        // background paths below are joined to the assets URL the same way.
        val assetsUrl = StringUtils.combine(environmentProvider.assetsUrl, CONFIGURATION_PATH)
        val inductionConfigurationResponse =
            networkRequestFactory.sendTyped(url = assetsUrl, responseType = PromotionsMeta::class.java).response

        when (inductionConfigurationResponse) {
            is NetworkResult.Success -> {
                val data = inductionConfigurationResponse.data
                // A title or a link is needed, plus every light and dark image and logo
                return if ((data.title != null || data.link != null) &&
                    data.darkLogoUrl != null &&
                    data.lightLogoUrl != null &&
                    data.darkImageUrl != null &&
                    data.lightImageUrl != null
                ) {
                    val onBoardingConfig = OnBoardingConfig(
                        title = data.title,
                        lightImage = OnBoardingImageConfig(
                            imageUrl = data.lightImageUrl ?: "",
                            logoUrl = data.lightLogoUrl ?: ""
                        ),
                        darkImage = OnBoardingImageConfig(
                            imageUrl = data.darkImageUrl ?: "",
                            logoUrl = data.darkLogoUrl ?: ""
                        ),
                        onBoardingItems = data.items.map {
                            OnBoardingItem(
                                StringUtils.combine(
                                    environmentProvider.assetsUrl,
                                    it.path
                                )
                            )
                        },
                        skipEnabled = data.skipEnabled ?: true,
                        closeEnabled = data.closeEnabled ?: true,
                        backgroundImageUrl = data.backgroundPath?.let {
                            StringUtils.combine(
                                environmentProvider.assetsUrl,
                                it
                            )
                        },
                        logoUrl = data.logoPath?.let {
                            urlUtils.toAbsoluteUrl(it, environmentProvider.getBaseUrl())
                                .toString()
                                ?: logoProvider.buildLogoUrl(
                                    ProductLogoColor.WHITE
                                )
                        } ?: logoProvider.buildLogoUrl(
                            ProductLogoColor.WHITE
                        ),
                        url = data.link?.let {
                            urlUtils.toAbsoluteUrl(
                                it, environmentProvider.getBaseUrl()
                            ).toString()
                        },
                        showInductionInApp = data.requiredFlag == VALUE_BOOLEAN_TRUE_STRING
                    )
                    onBoardingConfig
                } else {
                    null
                }
            }
            is NetworkResult.Error -> {
                // A failed request is logged and then falls through to return null, so callers get
                // the same result as for an incomplete file.
                Logger.e("Failed to get $CONFIGURATION_PATH")
            }
        }
        return null
    }

    companion object {
        private const val ON_BOARDING_COMPLETED_KEY = "on_boarding_completed"
        private const val CONFIGURATION_PATH = "on-boarding/InductionConfiguration.json"
        private const val VALUE_BOOLEAN_TRUE = true
        private const val VALUE_BOOLEAN_TRUE_STRING = "true"
    }
}
