/*
 * Checks two helpers. getColoredString joins two texts behind a leading space, with one foreground
 * colour span on each part, and resolveURL reads an address without a scheme as a host and a path.
 */
package com.velnedex.core.utils

import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.velnedex.core.R
import com.velnedex.monopolycasinospain.VentureApplication
import com.velnedex.monopolycasinospain.VentureTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(VentureTestRunner::class)
class StringUtilsTest {

    @Test
    fun eachColourCoversItsOwnTextBehindTheLeadingSpace() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val spanned = StringUtils.getColoredString(TextView(app), "Free", "Games", R.color.black, R.color.alert_red)

        // Sorting by start makes index 0 the first text's colour span and index 1 the second's.
        val spans = spanned.getSpans(0, spanned.length, ForegroundColorSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        assertEquals(" FreeGames", spanned.toString())
        assertEquals(ContextCompat.getColor(app, R.color.black), spans[0].foregroundColor)
        // The first span starts at 0 and so covers the leading space as well: " Free" is
        // characters 0 to 5, then "Games" runs from 5 to 10.
        assertEquals(" Free", spanned.substring(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])))
        assertEquals("Games", spanned.substring(spanned.getSpanStart(spans[1]), spanned.getSpanEnd(spans[1])))
    }

    @Test
    fun aWebAddressWithoutAProtocolResolvesToThatSite() {
        // The result is unused; the call makes sure the application exists before resolveURL runs.
        ApplicationProvider.getApplicationContext<VentureApplication>()
        val url = UrlUtils.resolveURL("www.example.com/promotions")
        // Without a scheme, the text before the first slash is still read as the host, leaving
        // /promotions as the path.
        assertEquals("www.example.com", url.host)
        assertEquals("/promotions", url.path)
    }
}
