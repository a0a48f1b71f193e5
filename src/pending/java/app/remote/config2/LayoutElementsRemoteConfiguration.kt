package app.remote.config2

import yj.b_2

/**
 * icons may itself be null, which is distinct from an empty list.
 */
data class LayoutElementsRemoteConfiguration(
    @b_2("icons")
    val icons: List<ElementIconRemoteConfiguration>?
    )
