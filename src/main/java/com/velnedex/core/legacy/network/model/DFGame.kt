/*
 * Holds one game entry with its skin, status and nested Summary, all nullable.
 */
package com.velnedex.core.legacy.network.model

class DFGame(
        val gameSkin: String?,
        val status: String?,
        val summary: Summary?)
