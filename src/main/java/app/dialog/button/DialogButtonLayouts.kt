/*
 * Turns up to three optional DialogButton inputs into the DialogButtonModel variants a dialog
 * renders. The DialogButtonLayoutStyle decides which variant each input becomes. buildButtons
 * reads only its arguments and returns a new list. Each entry copies the input's title, minimum
 * height and action, and only Primary entries also copy the countdown. Null inputs are skipped, so
 * the list holds zero to three entries.
 */
package app.dialog.button

import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle

object DialogButtonLayouts {

    /**
     * Every branch adds entries in input order: primary, secondary, tertiary. The style only picks
     * each input's variant, so a name like STACK_TERTIARY_SECONDARY_PRIMARY does not reorder the
     * list here. A countdown survives only where an input becomes Primary. For example, with that
     * style a primary input with countDown 5 becomes a Secondary, and the 5 is dropped.
     */
    fun buildButtons(
        primaryButton: DialogButton?,
        secondaryButton: DialogButton?,
        tertiaryButton: DialogButton?,
        buttonLayoutStyle: DialogButtonLayoutStyle
    ): ArrayList<DialogButtonModel> {
        // A new list is built on each call, so a caller can change the result without affecting
        // later calls.
        val buttons = ArrayList<DialogButtonModel>()
        when (buttonLayoutStyle) {
            // Each input keeps the role its parameter name suggests: Primary, then Secondary, then
            // UnderlinedText.
            DialogButtonLayoutStyle.STACK_PRIMARY_SECONDARY_TERTIARY -> {
                // let runs only for a non-null button, which is how a missing button is left out
                // without leaving a gap in the list.
                primaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Primary(
                            title = it.title,
                            minHeight = it.minHeight,
                            countDown = it.countDown,
                            action = it.action
                        )
                    )
                }

                secondaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Secondary(
                            title = it.title,
                            minHeight = it.minHeight,
                            action = it.action
                        )
                    )
                }

                tertiaryButton?.let {
                    buttons.add(
                        DialogButtonModel.UnderlinedText(
                            title = it.title,
                            minHeight = it.minHeight,
                            action = it.action
                        )
                    )
                }
            }

            // The first two roles are swapped: the primary input renders as Secondary, and the
            // secondary input renders as Primary and brings its own countdown.
            DialogButtonLayoutStyle.STACK_SECONDARY_PRIMARY_TERTIARY -> {
                primaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Secondary(
                            title = it.title,
                            minHeight = it.minHeight,
                            action = it.action
                        )
                    )
                }

                secondaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Primary(
                            title = it.title,
                            minHeight = it.minHeight,
                            countDown = it.countDown,
                            action = it.action
                        )
                    )
                }

                tertiaryButton?.let {
                    buttons.add(
                        DialogButtonModel.UnderlinedText(
                            title = it.title,
                            minHeight = it.minHeight,
                            action = it.action
                        )
                    )
                }
            }

            // Only the tertiary input becomes Primary; the primary and secondary inputs both
            // become Secondary and lose any countdown.
            DialogButtonLayoutStyle.STACK_TERTIARY_SECONDARY_PRIMARY -> {
                primaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Secondary(
                            title = it.title,
                            minHeight = it.minHeight,
                            action = it.action
                        )
                    )
                }

                secondaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Secondary(
                            title = it.title,
                            minHeight = it.minHeight,
                            action = it.action
                        )
                    )
                }

                tertiaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Primary(
                            title = it.title,
                            minHeight = it.minHeight,
                            countDown = it.countDown,
                            action = it.action
                        )
                    )
                }
            }

            // The primary and secondary inputs both become Primary and keep their own countdowns;
            // the tertiary input becomes Secondary.
            DialogButtonLayoutStyle.VERTICAL_PRIMARY_SECONDARY_TERTIARY -> {
                primaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Primary(
                            title = it.title,
                            minHeight = it.minHeight,
                            countDown = it.countDown,
                            action = it.action
                        )
                    )
                }

                secondaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Primary(
                            title = it.title,
                            minHeight = it.minHeight,
                            countDown = it.countDown,
                            action = it.action
                        )
                    )
                }

                tertiaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Secondary(
                            title = it.title,
                            minHeight = it.minHeight,
                            action = it.action
                        )
                    )
                }
            }

            // The primary input stays Primary; the secondary and tertiary inputs both become
            // SecondaryBorderless.
            DialogButtonLayoutStyle.VERTICAL_PRIMARY_SECONDARY_BORDERLESS -> {
                primaryButton?.let {
                    buttons.add(
                        DialogButtonModel.Primary(
                            title = it.title,
                            minHeight = it.minHeight,
                            countDown = it.countDown,
                            action = it.action
                        )
                    )
                }

                secondaryButton?.let {
                    buttons.add(
                        DialogButtonModel.SecondaryBorderless(
                            title = it.title,
                            minHeight = it.minHeight,
                            action = it.action
                        )
                    )
                }

                tertiaryButton?.let {
                    buttons.add(
                        DialogButtonModel.SecondaryBorderless(
                            title = it.title,
                            minHeight = it.minHeight,
                            action = it.action
                        )
                    )
                }
            }
        }

        // If all three inputs are null, no branch adds anything and an empty list is returned.
        return buttons
    }
}
