/*
 * Holds a failure's description and type, both as nullable strings.
 */
package com.velnedex.core.legacy.network.model

class FailureValue(
        val description: String?,
        val type: String?)
