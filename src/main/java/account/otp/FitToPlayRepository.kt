/*
 * Supplies the fit-to-play popup's configuration through one suspending fetch, so callers need a
 * coroutine.
 */
package account.otp

import com.velnedex.ballybet.features.account.domain.entities.FitToPlayConfigurationsEntity

/**
 * The fit-to-play popup's configuration (FitToPlayRepositoryImpl).
 */
internal interface FitToPlayRepository {
    suspend fun fetchFitToPlayConfigurations(): FitToPlayConfigurationsEntity
}
