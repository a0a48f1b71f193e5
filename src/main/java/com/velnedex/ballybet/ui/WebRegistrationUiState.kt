/*
 * These are the registration screen states. Only Main carries data: the web view flag and an
 * optional broadcast payload.
 */
package com.velnedex.ballybet.ui

import json.JsonMap

sealed class WebRegistrationUiState {
    data object Idle : WebRegistrationUiState()
    data object Loading : WebRegistrationUiState()
    data class Main(val webViewEvent: LoadingKt, val broadCast: JsonMap?) : WebRegistrationUiState()
    data object Close : WebRegistrationUiState()
}
