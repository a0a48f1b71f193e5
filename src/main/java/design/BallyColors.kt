/*
 * Defines the Bally design system's colour roles as data classes and builds one default set of
 * them. BallyColors bundles a Material Colors, nested text, palette, body and base groups, and
 * many flat role colours. Roles without defaults must be passed, and the rest fall back to
 * constructor defaults. BallyColorsDefaults fills only the required roles, from six private base
 * colours. Being data classes, two sets with equal values are equal, and copy() can override
 * single roles.
 */
package design

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** Text colours of the Bally theme. */
data class BallyTextColors(
    val primary: Color,
    val secondary: Color,
    val title: Color,
    val menuItem: Color,
)

/** Base palette of the Bally theme. */
data class BallyPalette(
    val background: Color,
    val foreground: Color,
    val titleText: Color,
    val bodyText: Color,
    val primaryText: Color,
    val error: Color,
    val outline: Color,
    val accent: Color,
)

/** Colour of body text, read as `colors.body.color`. */
data class BallyBodyColors(
    val color: Color,
)

/** Base tints of the Bally theme. */
data class BallyBaseColors(
    val iconTint: Color,
)

/** The Bally colour set: Material colours plus the design system's own roles. */
data class BallyColors(
    val materialColors: Colors,
    val text: BallyTextColors,
    val palette: BallyPalette,
    val accent: Color,
    val link: Color,
    val iconTint: Color,
    val loaderColor: Color,
    val fullScreenLoaderColor: Color,
    val overlayBase: Color,
    val headerBackground: Color,
    val headerButtonContent: Color,
    val primaryButtonBackground: Color,
    val primaryButtonContent: Color,
    val secondaryButtonBackground: Color,
    val secondaryButtonContent: Color,
    val secondaryButtonBorder: Color,
    val underlinedTextButtonBackground: Color,
    val underlinedTextButtonContent: Color,
    val disabledButtonBackground: Color,
    val disabledButtonContent: Color,
    val disabledButtonText: Color,
    val balanceButtonBackground: Color,
    val balanceButtonContent: Color,
    val newBalanceButtonContent: Color,
    val depositButtonBackground: Color,
    val depositButtonContent: Color,
    val exceptionButtonBackground: Color,
    val exceptionButtonContent: Color,
    val highlightedButtonBackground: Color,
    val highlightedButtonContent: Color,
    val highlightBorderBrush: Brush,
    val selectedBorderBrush: Brush,
    val unselectedBorderBrush: Brush,
    val errorGradientStart: Color,
    val errorGradientEnd: Color,
    val textFieldBackground: Color,
    val textFieldHint: Color,
    val leadingIconBackground: Color,
    val base: BallyBaseColors,
    val LessLight: Color,
    val DarkNear: Color,
    val BrandBlue: Color,
    val Error: Color,
    val LabelDisabled: Color,
    val BodyStandard: Color,
    // Roles read through BallyTheme.colors by the login form, the lobby menu and the reward button
    val body: BallyBodyColors = BallyBodyColors(Color(0xFF0B1A3B)),
    val inputLabel: Color = Color(0xFF8A93A6),
    val inputText: Color = Color(0xFF0B1A3B),
    val inputCursor: Color = Color(0xFF1A6AE6),
    val checkboxChecked: Color = Color(0xFF1A6AE6),
    val checkboxUnchecked: Color = Color(0xFF8A93A6),
    val checkboxCheckmark: Color = Color.White,
    val menuItemBackground: Color = Color.White,
    val menuItemSelectedBackground: Color = Color(0xFF1A6AE6),
    val menuItemIcon: Color = Color(0xFF0B1A3B),
    val menuItemSelectedIcon: Color = Color.White,
    val menuItemText: Color = Color(0xFF0B1A3B),
    val menuItemSelectedText: Color = Color(0xFF1A6AE6),
    val nightRider: Color = Color(0xFF333333),
    val eventHorizon: Color = Color(0xFF0B1A3B),
    val onEventHorizon: Color = Color.White,
    val seaShell: Color = Color(0xFFFFF5EE),
    val labelColor: Color = Color(0xFF0B1A3B),
    val optionalLabelColor: Color = Color(0xFF8A93A6),
    val boxBackground: Color = Color(0xFF0B1A3B),
    val boxContent: Color = Color.White,
    val boxAccent: Color = Color(0xFFF2B705),
    // Radio dots and switches (radioButton/, switcher/)
    val selectedColor: Color = Color(0xFF1A6AE6),
    val disabledColor: Color = Color(0xFFC4C9D4),
    val switchThumb: Color = Color.White,
    val switchTrackChecked: Color = Color(0xFF1A6AE6),
    val switchTrackUnchecked: Color = Color(0xFF8A93A6),
    // Casino footer (footer/view/FooterComponent)
    val primary1Color: Color = Color(0xFFE9ECF2),
    val primary1TextColor: Color = Color(0xFF0B1A3B),
    val primary2Color: Color = Color.White,
    val primary2Border: Color = Color(0xFFC4C9D4),
    val secondary4Color: Color = Color(0xFF0B1A3B),
    // The top of the login screen's background gradient
    val gradientStart: Color = Color(0xFFE9ECF2),
    // The OTP progress bar's step number and second step's ring
    val stepText: Color = Color.White,
    val stepBorder: Color = Color(0xFF8A93A6),
    // Manage-cookies category list (dialog/managecookies)
    val listBackground: Color = Color(0xFFF3F5F9),
    // The registration form's section stepper, dividers, secondary texts, suggestions and alerts
    val divider: Color = Color(0xFFC4C9D4),
    val stepperProgress: Color = Color(0xFF1A6AE6),
    val stepperNotStarted: Color = Color(0xFFE9ECF2),
    val stepperNotStartedText: Color = Color(0xFF0B1A3B),
    val stepperInProgressText: Color = Color(0xFF0B1A3B),
    val stepperCompleted: Color = Color(0xFF1A6AE6),
    val stepperEndPrimary: Color = Color(0xFF1A6AE6),
    val stepperEndSecondary: Color = Color(0xFFF2B705),
    val secondaryText: Color = Color(0xFF8A93A6),
    val primaryButtonLoader: Color = Color.White,
    val alertNegativeColor: Color = Color(0xFFD32F2F),
    val suggestionButtonContent: Color = Color(0xFF1A6AE6),
    val suggestionButtonPressedBackground: Color = Color(0xFFE9ECF2),
    val suggestionButtonBorder: Color = Color(0xFF1A6AE6),
    val suggestionButtonBackground: Color = Color.White,
    val cardBackground: Color = Color.White,
    val successIcon: Color = Color(0xFF2E7D32),
    val buttonBackground: Color = Color(0xFFE9ECF2),
    val progressIndicator: Color = Color(0xFF1A6AE6),
    val linkText: Color = Color(0xFF1A6AE6),
    // The lobby's sports growl (ui/features/casino/growl) and its title
    val growlBackground: Color = Color(0xFFF2B705),
    val growlTitle: Color = Color(0xFF0B1A3B),
)

/**
 * Holds a ready-made BallyColors whose required roles are filled from the six base colours below,
 * so one edit here changes every role that shares a base.
 */
object BallyColorsDefaults {
    // navy backs the header, most text and icon tints, and Material primaryVariant, onSecondary,
    // onBackground and onSurface. The same literal is written out again in many BallyColors
    // constructor defaults (body, inputText, menuItemText, labelColor, growlTitle and others).
    // Those defaults do not read this value, so changing navy here leaves them as they are.
    private val navy = Color(0xFF0B1A3B)
    // blue is Material primary, the accent, links, both loaders, the primary button, the secondary
    // and underlined buttons' content, the secondary border and the selected brush. Constructor
    // defaults such as inputCursor, linkText and selectedColor repeat the literal independently.
    private val blue = Color(0xFF1A6AE6)
    // white is Material background and surface, and the content colour on the blue, red and navy
    // roles, such as the primary, exception and header buttons.
    private val white = Color.White
    // grey marks secondary and disabled text, field hints, outlines, LabelDisabled and the
    // unselected border brush.
    private val grey = Color(0xFF8A93A6)
    // red is Material error, palette.error, the flat Error role, the exception button and the
    // error gradient's start. The gradient's end is a separate darker literal.
    private val red = Color(0xFFD32F2F)
    // gold is Material secondary and secondaryVariant, the deposit and highlighted button
    // backgrounds, and the highlight brush.
    private val gold = Color(0xFFF2B705)

    // Only the constructor parameters without defaults are passed, so every role from body onward
    // takes its constructor default. lightColors receives all twelve of its colours. Several roles
    // repeat others: accent, palette.accent and BrandBlue are all blue, and Error matches
    // palette.error. The three border brushes are solid brushes of single bases.
    // disabledButtonBackground, leadingIconBackground, textFieldBackground, errorGradientEnd and
    // DarkNear use literals outside the six bases. overlayBase is black, and the underlined text
    // button's background is transparent.
    val colors = BallyColors(
        materialColors = lightColors(
            primary = blue,
            primaryVariant = navy,
            secondary = gold,
            secondaryVariant = gold,
            background = white,
            surface = white,
            error = red,
            onPrimary = white,
            onSecondary = navy,
            onBackground = navy,
            onSurface = navy,
            onError = white,
        ),
        text = BallyTextColors(primary = navy, secondary = grey, title = navy, menuItem = navy),
        palette = BallyPalette(
            background = white, foreground = navy, titleText = navy, bodyText = navy,
            primaryText = navy, error = red, outline = grey, accent = blue,
        ),
        accent = blue,
        link = blue,
        iconTint = navy,
        loaderColor = blue,
        fullScreenLoaderColor = blue,
        overlayBase = Color.Black,
        headerBackground = navy,
        headerButtonContent = white,
        primaryButtonBackground = blue,
        primaryButtonContent = white,
        secondaryButtonBackground = white,
        secondaryButtonContent = blue,
        secondaryButtonBorder = blue,
        underlinedTextButtonBackground = Color.Transparent,
        underlinedTextButtonContent = blue,
        disabledButtonBackground = Color(0xFFE3E6EC),
        disabledButtonContent = grey,
        disabledButtonText = grey,
        balanceButtonBackground = white,
        balanceButtonContent = navy,
        newBalanceButtonContent = white,
        depositButtonBackground = gold,
        depositButtonContent = navy,
        exceptionButtonBackground = red,
        exceptionButtonContent = white,
        highlightedButtonBackground = gold,
        highlightedButtonContent = navy,
        highlightBorderBrush = SolidColor(gold),
        selectedBorderBrush = SolidColor(blue),
        unselectedBorderBrush = SolidColor(grey),
        errorGradientStart = red,
        errorGradientEnd = Color(0xFF8E0000),
        textFieldBackground = Color(0xFFF3F5F9),
        textFieldHint = grey,
        leadingIconBackground = Color(0xFFE3E6EC),
        base = BallyBaseColors(iconTint = navy),
        LessLight = navy,
        DarkNear = Color(0xFF3A4660),
        BrandBlue = blue,
        Error = red,
        LabelDisabled = grey,
        BodyStandard = navy,
    )
}
