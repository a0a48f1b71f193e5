package polygon

import geolocation2.LatLng

/**
 * The states' polygon configuration document (configs/states-polygon.json): each jurisdiction's
 * boundary as its corners, e.g. {"polygons":[[{"latitude":40.0,"longitude":-75.0}, ...]]}.
 */
class StatesPolygonConfiguration(val polygons: List<List<LatLng>>? = null)
