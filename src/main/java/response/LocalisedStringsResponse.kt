package response

/** The body of `api/gm/localisations`: the localised strings by key. */
class LocalisedStringsResponse(val localisedStrings: Map<String, String>?)
