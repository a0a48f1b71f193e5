/*
 * Pairs a nullable key with a nullable FailureValue that holds its details.
 */
package com.velnedex.core.legacy.network.model

class FailureReason(
        val key: String?,
        val values: FailureValue?)
