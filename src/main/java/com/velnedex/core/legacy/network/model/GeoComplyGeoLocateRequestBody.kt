/*
 * Request body that sends one geopacket string to the geolocation check.
 */
package com.velnedex.core.legacy.network.model

class GeoComplyGeoLocateRequestBody(val geopacket: String)
