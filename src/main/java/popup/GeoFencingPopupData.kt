package popup

/**
 * The geo popup's texts: [keyPrimary] the title, [keySecondary] an icon url, [keyTertiary] the
 * message and [keyQuaternary] the button's label (OK when null).
 */
class GeoFencingPopupData(
    val keyPrimary: String,
    val keySecondary: String?,
    val keyTertiary: String?,
    val keyQuaternary: String?,
)
