/*
 * Renders a field label, an optional label and a labelled checkbox together, checks that the
 * optional label's text is shown in parentheses, and clicks the checkbox through its semantics to
 * see the state it reports.
 */
package com.velnedex.compose.components.textfield

import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.velnedex.compose.components.checkbox.LabeledCheckbox
import com.velnedex.compose.test.render
import com.velnedex.compose.test.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormControlsTest {

    @Test
    fun optionalLabelIsBracketedAndTheCheckboxReportsItsNewState() {
        val changes = mutableListOf<Boolean>()
        val nodes = render {
            TextFieldLabel("Email")
            OptionalTextLabel("Optional")
            // With the state argument given as false, one click is expected to report true through
            // the callback.
            LabeledCheckbox(Modifier, false, true, { changes += it }, Color.Blue, Color.White) { Text("Remember me") }
        }
        assertNotNull(nodes.withText("Email"))
        assertNotNull(nodes.withText("(Optional)"))
        // Finds the node with a toggleable state and invokes its OnClick action directly, so no
        // touch position is involved.
        nodes.first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(true), changes)
    }
}
