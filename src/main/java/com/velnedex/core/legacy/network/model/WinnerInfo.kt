/*
 * Records a winner's screen name, PrizeDetail and timestamp, each of which may be null.
 */
package com.velnedex.core.legacy.network.model

class WinnerInfo(val screenName: String?, val prize: PrizeDetail?, val timeStamp: Long?)
