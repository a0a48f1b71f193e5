package soldavan

import app.config.ExpandableMenuElement

/** The side menu's content: the configured items for the login state, and whether the app runs in a single state. */
sealed class SoldaVanState {
    abstract val items: List<ExpandableMenuElement>
    abstract val isSingleState: Boolean

    /** Logged out. */
    sealed class Inactive : SoldaVanState()

    class Configured(override val items: List<ExpandableMenuElement>, override val isSingleState: Boolean) : Inactive()

    /** Logged in. */
    class Active(override val items: List<ExpandableMenuElement>, override val isSingleState: Boolean) : SoldaVanState()
}
