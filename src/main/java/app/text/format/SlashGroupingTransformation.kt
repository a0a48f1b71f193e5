/*
 * Shows typed text with " / " after the second and fourth characters while the stored value stays
 * unchanged. filter builds the display string one character at a time and pairs it with an
 * OffsetMapping that moves cursor positions between the two strings. Each separator shifts later
 * positions by three.
 */
package app.text.format

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class SlashGroupingTransformation : VisualTransformation {

    // Inserts " / " after the 2nd and 4th characters, e.g. "12345678" -> "12 / 34 / 5678".
    override fun filter(text: AnnotatedString): TransformedText {
        val limitedText = text.text
        var output = ""

        limitedText.forEachIndexed {index, c ->
            output += c
            when (index) {
                1, 3 -> output += " / "
            }
        }

        val offsetMapping = object : OffsetMapping {
            // Positions inside a separator snap back to the end of the group before it. For
            // example, in "12 / 34 / 5678" transformed 3 or 4 gives 2, 7 gives 4, and 8 to 10 give
            // 4.
            override fun transformedToOriginal(offset: Int): Int {
                if(offset <= 2) return offset
                if(offset <= 7) return (offset - 3).coerceAtLeast(2)
                if(offset <= 13) return (offset - 6).coerceAtLeast(4)
                return 8
            }
            // A cursor after a group lands after its separator, so 2 gives 5 and 4 gives 10.
            override fun originalToTransformed(offset: Int): Int {
                if(offset <= 1) return offset
                if(offset <= 3) return offset + 3
                if(offset <= 8) return offset + 6
                return 14
            }
        }

        return TransformedText(AnnotatedString(output), offsetMapping)
    }
}
