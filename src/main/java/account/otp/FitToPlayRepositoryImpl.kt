/*
 * Serves fit-to-play configurations by delegating straight to the verification service, with no
 * caching, mapping or error handling of its own.
 */
package account.otp

import account.verification.VerificationService
import com.velnedex.ballybet.features.account.domain.entities.FitToPlayConfigurationsEntity

internal class FitToPlayRepositoryImpl(
    private val dataSource: VerificationService,
) : FitToPlayRepository {
    override suspend fun fetchFitToPlayConfigurations(): FitToPlayConfigurationsEntity =
        dataSource.getFitToPlayConfigurations()
}
