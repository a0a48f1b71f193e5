/*
 * Describes one day with nullable played, today and future flags.
 */
package com.velnedex.core.legacy.network.model

class DaysDetail(
        val day: String?,
        val played: Boolean?,
        val today: Boolean?,
        val future: Boolean?)
