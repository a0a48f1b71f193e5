/*
 * Holds optional lists of per-venture intro settings and intro screen items.
 */
package com.velnedex.core.legacy.network.model

class IntroDetails(val ventures: List<VentureIntroConfig>?, val introItems: List<IntroItem>?)
