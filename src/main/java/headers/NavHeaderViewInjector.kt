package headers

import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView

/** The view component as NavHeaderView's Hilt base sees it. */
interface NavHeaderViewInjector {
    fun inject(navHeaderView: NavHeaderView)
}
