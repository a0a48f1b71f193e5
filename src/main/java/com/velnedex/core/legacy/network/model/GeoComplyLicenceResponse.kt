/*
 * Holds a licence string and its time to live, both nullable.
 */
package com.velnedex.core.legacy.network.model

class GeoComplyLicenceResponse(val licence: String?, val timeToLive: Long?)
