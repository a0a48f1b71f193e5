package app.config

/** Part of the geolocation configuration document, held as it came. */
class GeoPolygon
