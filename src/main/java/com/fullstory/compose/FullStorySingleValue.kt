/*
 * Base for Compose modifier elements holding one string; toString shows subclass name and value.
 */
package com.fullstory.compose

import androidx.compose.ui.Modifier

internal abstract class FullStorySingleValue(
    val value: String,
) : Modifier.Element {
    override fun toString(): String = "${javaClass.simpleName}($value)"
}
