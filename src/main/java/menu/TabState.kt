/*
 * A tab's title, click callback and active flag; lambdas compare by reference.
 */
package menu

data class TabState(
    val title: String,
    val onClick: () -> Unit,
    val active: Boolean
)
