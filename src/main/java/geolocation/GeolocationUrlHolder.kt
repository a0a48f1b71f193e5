/*
 * Holds one GeolocationUrlUtil and exposes it unchanged.
 */
package geolocation

class GeolocationUrlHolder(val geolocationUrlUtil: GeolocationUrlUtil)
