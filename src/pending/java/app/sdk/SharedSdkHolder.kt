package app.sdk

import shared.SharedSdk

/**
 * Holds one SharedSdk reference, fixed at construction.
 */
class SharedSdkHolder(val sharedSdk: SharedSdk)
