package tracking

/** The tracking configuration document, held as it came. */
class TrackingConfiguration
