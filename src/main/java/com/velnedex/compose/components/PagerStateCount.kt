/*
 * Supplies the page count as a function, reading pages.size on each call so later list changes
 * count.
 */
package com.velnedex.compose.components

import menu.PageData

class PagerStateCount(private val pages: ArrayList<PageData>) : () -> Int {
    override fun invoke(): Int {
        return pages.size
    }
}
