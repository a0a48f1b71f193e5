package com.velnedex.compose.models.dialog.button

/** Which button kind each dialog slot gets (see DialogButtonLayouts.buildButtons). */
enum class DialogButtonLayoutStyle {
    STACK_PRIMARY_SECONDARY_TERTIARY,
    STACK_SECONDARY_PRIMARY_TERTIARY,
    STACK_TERTIARY_SECONDARY_PRIMARY,
    VERTICAL_PRIMARY_SECONDARY_TERTIARY,
    VERTICAL_PRIMARY_SECONDARY_BORDERLESS;

    companion object {
        val PrimarySecondaryUnderlined = STACK_PRIMARY_SECONDARY_TERTIARY
        val SecondaryPrimaryUnderlined = STACK_SECONDARY_PRIMARY_TERTIARY
        // The consent popup's accept and manage buttons over its decline button
        val PrimaryPrimarySecondary = VERTICAL_PRIMARY_SECONDARY_TERTIARY
        // The marketing-suppressed popup's FAQ button beside its OK button
        val SecondarySecondaryPrimary = STACK_SECONDARY_PRIMARY_TERTIARY
    }
}
