/*
 * Maps the JSON key marketing-suppressed onto a Boolean through Gson's SerializedName.
 */
package com.velnedex.core.legacy.network.model

import com.google.gson.annotations.SerializedName

class MarketingSuppression(@SerializedName("marketing-suppressed") val isUserMarketingSuppressed: Boolean)
