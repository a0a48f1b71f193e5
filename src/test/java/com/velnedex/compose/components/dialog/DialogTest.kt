package com.velnedex.compose.components.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import app.dialog.button.DialogButton
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.dialog.types.Alert
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import com.velnedex.compose.theme.BallyTheme
import dialogscope.DialogScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogTest {

    private fun render(content: @Composable () -> Unit): List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BallyTheme { content() } }
        shadowOf(Looper.getMainLooper()).idle()
        return findRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
    }

    private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    private fun List<SemanticsNode>.withText(text: String) = firstOrNull { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text }
    }

    @Test
    fun alertShowsTitleBodyAndButtonsAndRunsTheAction() {
        var confirmed = 0
        val nodes = render {
            DialogScope.Alert(
                "Session reminder", null, "You have been playing for an hour",
                DialogButton(title = "Continue", action = { confirmed++ }),
                DialogButton(title = "Log out", action = {}), null, null,
                DialogButtonLayoutStyle.STACK_PRIMARY_SECONDARY_TERTIARY
            )
        }
        assertNotNull(nodes.withText("Session reminder"))
        assertNotNull(nodes.withText("You have been playing for an hour"))
        assertNotNull(nodes.withText("LOG OUT"))
        nodes.withText("CONTINUE")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, confirmed)
    }

    @Test
    fun primaryButtonShowsItsTextUppercase() {
        var clicks = 0
        val nodes = render { PrimaryButton(text = "Deposit", onClick = { clicks++ }) }
        nodes.withText("DEPOSIT")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)
    }
}
