/*
 * Exercises three input controls only through semantics actions: the search field's typed text and
 * clear button, the radio row's selection, and the switcher's title switch. Each test renders with
 * renderLive, calls node actions directly, then reads the nodes again to check the result after
 * recomposition. Callbacks are captured into local lists so both the values and how often they
 * fired are checked.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.velnedex.compose.components.radioButton.RadioButtonsRow
import com.velnedex.compose.components.switcher.Switcher
import com.velnedex.compose.test.renderLive
import com.velnedex.compose.test.withText
import dropdown.DropdownFieldState
import app.options.FieldOption
import app.options.SwitcherOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectionControlsTest {

    @Test
    fun searchFieldReportsTypedTextAndClearsIt() {
        val reported = mutableListOf<String>()
        val nodes = renderLive {
            // The lambda that adds to reported receives each text change the field makes.
            SearchTextField(
                "Search games", Modifier, KeyboardType.Text, 0, null, DropdownFieldState(), Color.White,
                ImeAction.Done, KeyboardActions(), { reported += it }, {}, Color.Black,
            )
        }
        assertNotNull(nodes().withText("Search games"))
        val input = nodes().first { SemanticsProperties.EditableText in it.config }
        input.config[SemanticsActions.SetText].action!!(AnnotatedString("slots"))
        // The clear button is found as the first clickable node that is not the editable input
        // itself.
        val clear = nodes().first { SemanticsActions.OnClick in it.config && SemanticsProperties.EditableText !in it.config }
        clear.config[SemanticsActions.OnClick].action!!()
        // Typing and clearing both go through the same callback, so clearing reports an empty
        // string.
        assertEquals(listOf("slots", ""), reported)
        // Once the text is empty, the placeholder is shown again.
        assertNotNull(nodes().withText("Search games"))
    }

    @Test
    fun radioRowPicksByValue() {
        val options = listOf(FieldOption("USD", "usd", ""), FieldOption("EUR", "eur", ""))
        val nodes = renderLive {
            // Selection lives in remembered state so a click recomposes the row; the initial
            // option has an empty label and a different third field, so USD can be marked only by
            // matching "usd".
            val selected = remember { mutableStateOf(FieldOption("", "usd", "dollar")) }
            RadioButtonsRow(options, selected.value) { selected.value = it }
        }
        fun isSelected(label: String) = nodes().withText(label)!!.config[SemanticsProperties.Selected]
        assertEquals(true, isSelected("USD"))
        nodes().withText("EUR")!!.config[SemanticsActions.OnClick].action!!()
        // Clicking EUR moves the selection, leaving only one row marked.
        assertEquals(true, isSelected("EUR"))
        assertEquals(false, isSelected("USD"))
    }

    @Test
    fun switcherTitleTogglesEveryOptionAndReportsOnce() {
        val options = listOf(SwitcherOption("Email", "email", mutableStateOf(false)), SwitcherOption("SMS", "sms", mutableStateOf(true)))
        val changes = mutableListOf<Pair<String, String>>()
        val nodes = renderLive {
            Switcher(Modifier, Color.White, Color.Black, true, options, { l, v -> changes += l to v }, TextStyle(), TextStyle())
        }
        // Re-evaluated on every call; the test treats index 0 as the title switch and the
        // following indexes as the options in order.
        val switches = { nodes().filter { SemanticsProperties.ToggleableState in it.config } }
        // The title starts Off because Email is off, even though SMS is on.
        assertEquals(ToggleableState.Off, switches()[0].config[SemanticsProperties.ToggleableState])
        switches()[0].config[SemanticsActions.OnClick].action!!()
        assertEquals(listOf(true, true), options.map { it.checked.value })
        // A single report for the whole toggle rather than one per option.
        assertEquals(listOf("Settings" to "1"), changes)
        switches()[1].config[SemanticsActions.OnClick].action!!()
        // Turning one option off turns the title switch off again.
        assertEquals(ToggleableState.Off, switches()[0].config[SemanticsProperties.ToggleableState])
    }
}
