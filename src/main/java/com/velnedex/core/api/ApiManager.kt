package com.velnedex.core.api

import com.velnedex.core.legacy.network.model.GatekeeperLoginResponse

import io.reactivex.Single

interface ApiManager {
    /**
     * Emits a nullable response; useLatestToken defaults to true.
     */
    fun doSilentLogin(useLatestToken: Boolean = true): Single<GatekeeperLoginResponse?>

    /**
     * Both flags default to false.
     */
    fun clearLoginData(errorEmitted: Boolean = false, sessionSummValueShown: Boolean = false)
}
