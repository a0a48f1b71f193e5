/*
 * Session check reply with one non-null flag telling whether the session is valid.
 */
package com.velnedex.core.legacy.network.model

class SessionCheck (
    val sessionValid :Boolean
)
