package com.velnedex.ballybet.features.onboarding.viewmodel

import menu.PageData
import onboarding.OnBoardingItem

/** The onboarding document's items as the pager's pages. */
class OnBoardingPageMapper {
    fun map(items: List<OnBoardingItem>): ArrayList<PageData> = items.mapTo(ArrayList()) { PageData(it.imageUrl) }
}
