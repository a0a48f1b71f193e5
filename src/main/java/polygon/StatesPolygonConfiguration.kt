package polygon

/** The states' polygon configuration document, held as it came. */
class StatesPolygonConfiguration
