/*
 * Server time reply: local and UTC timestamps as Longs plus time zone and short name strings.
 */
package com.velnedex.core.legacy.network.model

class ServerTimeResponse (
     val timeStamp: Long?,
     val utcTimeStamp: Long?,
     val timeZone: String?,
     val shortName: String?
)
