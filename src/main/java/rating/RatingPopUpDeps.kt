/*
 * Bundles a private storage holder with an internally visible module config registry.
 */
package rating

import app.modules.ModuleConfigRegistry
import tracking.storage.StorageHolder

class RatingPopUpDeps(
    private val repository: StorageHolder,
    internal val sdk: ModuleConfigRegistry
)
