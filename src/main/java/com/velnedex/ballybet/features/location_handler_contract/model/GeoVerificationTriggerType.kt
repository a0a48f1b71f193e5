package com.velnedex.ballybet.features.location_handler_contract.model

/** What asked for a geolocation check: an XMPP geo-token expiry (EXCITE) or another part of the app. */
enum class GeoVerificationTriggerType { EXCITE, EXTERNAL }
