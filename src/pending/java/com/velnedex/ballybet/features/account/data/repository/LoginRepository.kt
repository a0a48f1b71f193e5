package com.velnedex.ballybet.features.account.data.repository

import app.account.api.MemberAccountApi
import account.mappers.FitToPlayConfigurationMapper
import account.verification.VerificationService

/**
 * There is no class body, so every VerificationService member must already have an implementation
 * in the interface.
 */
internal class LoginRepository(
    private val loginApi: MemberAccountApi,
    private val loginStorage: StorageApi,
    private val fitToPlayEntityMapper: FitToPlayConfigurationMapper,
    private val biometricRepository: BiometricTokenRepository,
    private val sessionSynchronizer: SessionSynchronizer,
) : VerificationService
