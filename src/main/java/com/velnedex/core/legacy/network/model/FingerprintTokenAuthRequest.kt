/*
 * Carries a required fingerprint ID token; rememberMfaJwt defaults to null when omitted.
 */
package com.velnedex.core.legacy.network.model

class FingerprintTokenAuthRequest(
    val fingerprintIdToken: String,
    val rememberMfaJwt: String? = null
)
