package com.velnedex.ballybet.features.account.data.repository

import com.velnedex.ballybet.features.account.data.envelopes.QuickDepositEnvelope
import network.NetworkResponse

/** The quick-deposit details answer. */
typealias QuickDepositAnswers = NetworkResponse<QuickDepositEnvelope>
