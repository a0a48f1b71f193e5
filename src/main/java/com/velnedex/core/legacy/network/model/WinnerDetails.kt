/*
 * Wraps winner Details and an integer status, either of which may be null.
 */
package com.velnedex.core.legacy.network.model

class WinnerDetails(val data: Details?, val status: Int?)
