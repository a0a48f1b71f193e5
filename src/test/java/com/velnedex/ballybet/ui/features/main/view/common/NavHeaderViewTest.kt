package com.velnedex.ballybet.ui.features.main.view.common

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.velnedex.compose.test.render
import com.velnedex.ballybet.ui.features.main.view.common.components.BallyLogoHeaderComponent
import androidx.compose.ui.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavHeaderViewTest {

    @Test
    fun aTitledHeaderShowsTheTitleAndItsBackIconReportsBack() {
        val taps = mutableListOf<NavHeaderView.ActionType>()
        val nodes = render { BallyLogoHeaderComponent(Modifier, "", { taps += it }, "Slots") }
        assertNotNull(nodes.firstOrNull { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Slots" } })
        val back = nodes.first { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } == listOf("Back") }
        back.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(NavHeaderView.ActionType.BACK), taps)
    }

    @Test
    fun theViewHostsTheHeaderAndKeepsItsTitle() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = NavHeaderView(activity)
        activity.setContentView(view)
        view.setTitle("Slots")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, view.childCount)
        assertEquals("Slots", view.titleFlow.value)
    }
}
