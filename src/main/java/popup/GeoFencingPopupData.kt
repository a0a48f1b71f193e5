package popup

/**
 * The geo popup's texts: its title, an icon url, the message and the button's label (OK when
 * null).
 */
class GeoFencingPopupData(
    val title: String,
    val iconUrl: String?,
    val message: String?,
    val buttonLabel: String?,
)
