package state

import section.model.InGameNavCategoryEntity

/** The in-game navigation's category tabs: loading, or loaded with the selected tab's index. */
sealed class CategoryState {
    object Loading : CategoryState()

    data class Loaded(val categories: List<InGameNavCategoryEntity>, val selectedIndex: Int) : CategoryState()
}
