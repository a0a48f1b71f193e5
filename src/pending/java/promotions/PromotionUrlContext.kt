/*
 * Pairs the shared SDK with the URL helper the mapper uses to resolve promotion links.
 */
package promotions

import links.CasinoUrlApi
import sdk.SharedSdk

class PromotionUrlContext(val sdk: SharedSdk, val urlUtils: CasinoUrlApi)
