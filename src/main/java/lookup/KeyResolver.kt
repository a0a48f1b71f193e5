package lookup

import app.offer.OfferCodeResult

/** Checks an offer code with the server (VerifyOfferCodeUseCase). */
interface KeyResolver {
    /**
     * Suspends while resolving one offer code to its OfferCodeResult.
     */
    suspend fun resolve(key: String): OfferCodeResult
}
