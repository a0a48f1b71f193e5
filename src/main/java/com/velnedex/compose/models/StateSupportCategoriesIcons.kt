package com.velnedex.compose.models

import com.velnedex.compose.R

/** The icon ButtonStateSelector shows for each vertical a state supports, by the vertical's name. */
enum class StateSupportCategoriesIcons(val iconRes: Int) {
    CASINO(R.drawable.ic_category_casino),
    SPORTS(R.drawable.ic_category_sports),
}
