/*
 * Same shape as WinnerInfo but holds PrizeDetails rather than PrizeDetail; every field is
 * nullable.
 */
package com.velnedex.core.legacy.network.model

class WinsDetail(val screenName: String?, val prize: PrizeDetails?, val timeStamp: Long?)
