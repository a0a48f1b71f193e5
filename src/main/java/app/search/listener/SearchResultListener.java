/*
 * Declares one callback that receives a SearchFragment to bind.
 */
package app.search.listener;

import com.velnedex.ballybet.casino.search.presentation.SearchFragment;

public interface SearchResultListener {
    void bindFragment(SearchFragment fragment);
}
