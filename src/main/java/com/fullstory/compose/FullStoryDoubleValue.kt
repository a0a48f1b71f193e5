/*
 * Base for Compose modifier elements holding two strings; toString shows subclass name and both.
 */
package com.fullstory.compose

import androidx.compose.ui.Modifier

internal abstract class FullStoryDoubleValue(
    val value0: String,
    val value1: String,
) : Modifier.Element {
    override fun toString(): String = "${javaClass.simpleName}($value0, $value1)"
}
