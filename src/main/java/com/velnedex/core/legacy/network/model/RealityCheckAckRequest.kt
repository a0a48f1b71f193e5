package com.velnedex.core.legacy.network.model

/** Acknowledges the reality-check reminder the member answered (the button id). */
class RealityCheckAckRequest(val id: String)
