package com.velnedex.ballybet.features.account.data.repository

import account.verification.ResettableAction

/**
 * With no body, every ResettableAction member must come from the interface's own implementations.
 */
internal class LogoutRepository(
    private val logoutApi: LogoutApi,
    private val loginDataStorage: StorageApi,
    private val cookieManager: CookieManager,
    private val loginConfigurationProvider: LoginConfigurationProvider,
) : ResettableAction
