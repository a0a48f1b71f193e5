/*
 * A no-op action: invoking this singleton does nothing and returns Unit.
 */
package com.velnedex.ballybet.features.account.presentation.view.component

internal object LoginErrorActionProviderGet13 : () -> Unit {
    override operator fun invoke() = Unit
}
