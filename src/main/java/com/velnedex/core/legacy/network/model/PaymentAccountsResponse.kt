/*
 * Groups stored payment accounts, currency code, merchant and user deposit limits, and quick
 * amount buttons; every field is nullable.
 */
package com.velnedex.core.legacy.network.model

class PaymentAccountsResponse(
    val paymentAccountList: List<PaymentAccount>?,
    val currencyIsoCode: String?,
    val merchantDepositLimits: MerchantDepositLimit?,
    val quickAmountButtons: List<Int>?,
    val userDepositLimits: UserDepositLimit?
)
