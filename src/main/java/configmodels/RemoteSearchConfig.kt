package configmodels

/** The remote search configuration document, held as it came. */
class RemoteSearchConfig
