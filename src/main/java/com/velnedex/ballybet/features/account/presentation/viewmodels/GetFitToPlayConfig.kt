/*
 * Fetches the fit-to-play configuration and stores it on the view model.
 */
package com.velnedex.ballybet.features.account.presentation.viewmodels

internal suspend fun getFitToPlayConfig(model: LoginViewModel) {
    model.fitToPlayConfiguration = model.getFitToPlayConfigurationUseCase()
}
