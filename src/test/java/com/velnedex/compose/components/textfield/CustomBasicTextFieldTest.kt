/*
 * Checks the two text field composables under Robolectric: that the caller's modifier ends up on
 * one semantics node, that the hint shows while the value is empty, and that an edit longer than
 * maxLength never reaches onValueChange. The field helper renders one field with a maxLength of 10
 * and records in typed each text offered to onValueChange.
 */
package com.velnedex.compose.components.textfield

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.velnedex.compose.test.render
import com.velnedex.compose.test.withTag
import com.velnedex.compose.test.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomBasicTextFieldTest {

    /**
     * The shown value stays what is passed in, since nothing writes back to it; typed only records
     * what the field hands to the caller.
     */
    private fun field(value: String, typed: MutableList<String>) = render {
        CustomBasicTextField(
            textFieldValue = value,
            modifier = Modifier.testTag("email"),
            textColor = Color.Black,
            hint = "Email",
            keyboardType = KeyboardType.Email,
            maxLength = 10,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(),
            onValueChange = { typed += it.text },
        )
    }

    @Test
    fun callersModifierAppliesOnceAndHintShowsWhileEmpty() {
        val nodes = field("", mutableListOf())
        // Exactly one node may carry the tag; a modifier applied on more than one node would give
        // a count above one here.
        assertEquals(1, nodes.withTag("email").size)
        assertNotNull(nodes.withText("Email"))
    }

    @Test
    fun editsOverMaxLengthAreDropped() {
        val typed = mutableListOf<String>()
        // Takes the node that has editable text and calls its SetText action directly, which
        // drives the field's change handling without a keyboard.
        val input = field("", typed).first { SemanticsProperties.EditableText in it.config }
        val setText = input.config[SemanticsActions.SetText].action!!
        setText(AnnotatedString("a@b.com"))
        // Eleven characters, one over the maxLength of 10: the assertion expects this edit to be
        // dropped, not cut to ten, so only the seven-character address is recorded.
        setText(AnnotatedString("12345678901"))
        assertEquals(listOf("a@b.com"), typed)
    }

    @Test
    fun v2AppliesTheCallersModifierOnce() {
        val nodes = render {
            CustomBasicTextFieldV2(
                textFieldValue = TextFieldValue(""), modifier = Modifier.testTag("password"),
                isError = false, label = "Password", imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(), onValueChange = {},
            )
        }
        // The same one-node check as for the first field, through the V2 field's own parameters.
        assertEquals(1, nodes.withTag("password").size)
    }
}
