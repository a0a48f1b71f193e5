/*
 * Wraps an ObserveSessionDataUseCase so it can be passed around as one value.
 */
package app.soldavan.config

import session.ObserveSessionDataUseCase

class ObserveSessionDataHolder(
    val observeSessionDataUseCase: ObserveSessionDataUseCase
)
