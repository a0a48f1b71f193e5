/*
 * Models two menu kinds, a single-select list and a radio list, as subclasses of a sealed class
 * whose titles are string resource ids.
 */
package menu

import com.velnedex.ballybet.R

sealed class MenuData(
) {
    /**
     * The default title is the string menu; pass title to override it.
     */
    data class SingleSelectMenuData(
        val title: Int = R.string.menu,
        val singleSelectItemList: List<SingleSelectMenuItemData>,
    ) : MenuData() {
        override fun toString(): String {
            return "SingleSelectMenuData(title=$title, singleSelectItemList=$singleSelectItemList)"
        }
    }

    /**
     * onClickEvent is a plain string rather than a callback, so items compare and print by value.
     */
    data class SingleSelectMenuItemData(
        val title: Int,
        val onClickEvent: String,
    )

    /**
     * The default title is the string radio_menu_title, distinct from SingleSelectMenuData's.
     */
    data class RadioMenuData(
        val title: Int = R.string.radio_menu_title,
        val radioMenuItemList: List<RadioMenuItemData>,
    ) : MenuData() {
        override fun toString(): String {
            return "RadioMenuData(title=$title, radioMenuItemList=$radioMenuItemList)"
        }

    }

    /**
     * Item types don't extend MenuData; they appear only inside the menus' lists.
     */
    data class RadioMenuItemData(
        val title: Int,
        val optionType: String,
        val isChecked: Boolean,
    ) {
        override fun toString(): String {
            return "RadioMenuItemData(title=$title, optionType=$optionType, isChecked=$isChecked)"
        }
    }
}
