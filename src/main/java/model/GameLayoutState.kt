package model

/** How a lobby section is laid out, and whether it shows in the lobby's current state. */
sealed class GameLayoutState {
    abstract val visible: Boolean

    data class GameLayoutHidden(override val visible: Boolean) : GameLayoutState()

    data class DefaultLayout(override val visible: Boolean) : GameLayoutState()

    data class LayoutConfigCarousel(
        override val visible: Boolean,
        val isExpanded: Boolean,
        val config: CarouselConfig,
        val fixedRows: Boolean,
    ) : GameLayoutState()

    data class SlideBanner(val height: Int, val indicatorHeight: Int, override val visible: Boolean) : GameLayoutState()

    data class ImageBanner(override val visible: Boolean, val height: Float, val image: String) : GameLayoutState()

    data class SizedBanner(val image: String, override val visible: Boolean) : GameLayoutState()

    data class DynamicDfgLayout(
        override val visible: Boolean,
        val gridLayout: SlideBanner,
        val carouselConfig: LayoutConfigCarousel,
    ) : GameLayoutState()
}

data class CarouselConfig(
    val showTitle: Boolean? = null,
    val rows: RowConfig? = null,
    val settings: SettingsConfig? = null,
)

data class RowConfig(val showTitle: Boolean?, val visibleRows: Int, val spacing: ItemSpacing)

/** A row's item height and how many items fit across it. */
data class ItemSpacing(val itemHeight: Float, val columns: Int)

data class SettingsConfig(val rows: Int?, val startIndex: Int, val showArrows: Boolean?) {
    constructor(rows: Int?, showArrows: Boolean?) : this(rows, 0, showArrows)
}

/** A game tile's height and the columns it spans. */
data class GameSize(val height: Float, val columns: Int)

data class SlideItem(
    val imageUrl: String?,
    val id: Long?,
    val url: String?,
    val customId: String?,
    val sectionName: String?,
)

/** A dynamic daily-free-game section's own style (present or not). */
class SectionStyle
