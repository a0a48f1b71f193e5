/*
 * Holds a message and a modifier and, when invoked as a composable, renders RegistrationErrorLabel
 * with them.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable content that renders a registration error label.
 */
class RegistrationErrorLabelContent(
    private val message: String,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The modifier is passed first and the message second.
        RegistrationErrorLabel(modifier, message)
    }
}
