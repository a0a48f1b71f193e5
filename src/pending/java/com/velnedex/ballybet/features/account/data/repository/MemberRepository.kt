package com.velnedex.ballybet.features.account.data.repository

import app.account.api.MemberAccountApi

/**
 * Constructor only: both dependencies are kept as private properties and nothing else is declared.
 */
internal class MemberRepository(
    private val memberApi: MemberAccountApi,
    private val loginStorage: StorageApi,
)
