/*
 * Wraps PlayerDetails, which may be null, so callers must handle its absence.
 */
package com.velnedex.core.legacy.network.model

class Summary(val playerDetails: PlayerDetails?)
