/*
 * Groups winners, weekly win counts and prize lists; every field is nullable, so absent values
 * read as null.
 */
package com.velnedex.core.legacy.network.model

class Details(
        val winners: List<WinnerInfo>?,
        val wonThisWeek: Int?,
        val wonLastWeek: Int?,
        val mfgPreviousWinners: Int?,
        val dfgTotalPrizesThisWeek: List<PrizeDetail>?,
        val mfgTotalPrizesLastMonth: List<MFGPrizesDetail>?)
