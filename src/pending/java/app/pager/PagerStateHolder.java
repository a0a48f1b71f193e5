/*
 * Wraps one Compose DefaultPagerState in a final field set by the constructor.
 */
package app.pager;

import androidx.compose.foundation.pager.DefaultPagerState;

public final class PagerStateHolder {
    public final DefaultPagerState pagerState;

    public PagerStateHolder(DefaultPagerState pagerState) {
        this.pagerState = pagerState;
    }
}
