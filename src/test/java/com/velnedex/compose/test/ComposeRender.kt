package com.velnedex.compose.test

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.velnedex.compose.theme.BallyTheme
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Renders [content] in BallyTheme in an activity; returns the merged semantics nodes of it and its dialogs. */
fun render(content: @Composable () -> Unit): List<SemanticsNode> = renderLive(content)()

/** As [render], but returns a reader that lets the UI settle and reads the nodes again (after an action). */
fun renderLive(content: @Composable () -> Unit): () -> List<SemanticsNode> {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { BallyTheme { content() } }
    lastActivity = activity
    return {
        shadowOf(Looper.getMainLooper()).idle()
        val windows = listOf(activity.window) + ShadowDialog.getShownDialogs().map { it.window!! }
        windows.mapNotNull { findRoot(it.decorView) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }
}

private var lastActivity: ComponentActivity? = null

/** Taps [node] of the last rendered screen (across its width at [fraction], mid-height) with a finger's down and up, and lets the UI settle. */
fun tap(node: SemanticsNode, fraction: Float = 0.5f) {
    val bounds = node.boundsInWindow
    val at = androidx.compose.ui.geometry.Offset(bounds.left + bounds.width * fraction, bounds.center.y)
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        lastActivity!!.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at.x, at.y, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

fun List<SemanticsNode>.withText(text: String) = firstOrNull { node ->
    node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text }
}

fun List<SemanticsNode>.withTag(tag: String) = filter { it.config.getOrElse(SemanticsProperties.TestTag) { "" } == tag }
