/*
 * Holds the promotion screen's state and its one-shot effects. init collects session data, and
 * each non-null emission replaces the state with Loaded content built from freshly read headers
 * and the given URL; null emissions leave the state as it is. emitEffect pushes effects onto a
 * shared flow from viewModelScope. buildRouteUrl picks part of an event's URL using a route's
 * configured pattern. PromotionWebViewClient drives these members and also writes _state directly.
 */
package com.velnedex.ballybet.casino.promotioninfo.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contracts.StringProvider
import app.mapping.RegexUtil
import app.promotion.PromotionEventMessage
import app.promotion.info.PromotionInfoContent
import app.promotion.info.PromotionInfoEffect
import app.promotion.info.PromotionInfoState
import app.promotions.content.GetFinalPromotionUrlFromNameUseCase
import app.promotions.content.GetFinalPromotionUrlUseCase
import casino.recommendations.MemberUseCase
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PromotionInfoViewModel(
    val headersProvider: StringProvider,
    val regexUtil: RegexUtil,
    val observeSessionDataUseCase: MemberUseCase,
    val getFinalPromotionUrlUseCase: GetFinalPromotionUrlUseCase,
    val getFinalPromotionUrlFromNameUseCase: GetFinalPromotionUrlFromNameUseCase,
) : ViewModel() {
    /**
     * Both names point at this same instance, so callers use one object for input and output.
     */
    val inputs = this
    val outputs = this

    val _state: MutableStateFlow<PromotionInfoState> =
        MutableStateFlow(PromotionInfoState.Initial)

    /**
     * With no replay, an effect emitted while nothing is collecting is not delivered later.
     */
    val _effects = MutableSharedFlow<PromotionInfoEffect>()

    fun init(promotionUrl: String) {
        viewModelScope.launch {
            // The collector runs for the life of viewModelScope, and calling init again starts a
            // second one; every non-null emission rebuilds the content with current headers.
            observeSessionDataUseCase().collect { sessionData ->
                sessionData?.let { data ->
                    _state.update {
                        PromotionInfoState.Loaded(
                            PromotionInfoContent(
                                headers = headersProvider(),
                                promotionUrl,
                            ),
                        )
                    }
                }
            }
        }
    }

    fun emitEffect(effect: PromotionInfoEffect) {
        // Launched so that non-suspending callers, such as the web client's callbacks, can emit.
        viewModelScope.launch {
            _effects.emit(effect)
        }
    }

    fun onClose() {
        emitEffect(PromotionInfoEffect.Close)
    }

    fun buildRouteUrl(
        route: CasinoNavigationRoute,
        event: PromotionEventMessage,
    ): String {
        // A missing route config or payload URL becomes an empty string; toRegex throws
        // PatternSyntaxException if the configured pattern is invalid.
        val regex = route.routeConfig?.url.orEmpty()
        val fullUrl = event.payload?.url.orEmpty()

        return regexUtil.extractFirstGroup(
            regex.toRegex(),
            fullUrl,
        )
    }
}
