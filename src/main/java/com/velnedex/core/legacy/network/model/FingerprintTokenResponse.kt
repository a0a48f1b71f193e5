/*
 * Holds one nullable fingerprint ID token, so an absent token reads as null.
 */
package com.velnedex.core.legacy.network.model

class FingerprintTokenResponse(
    val fingerprintIdToken: String?
)
