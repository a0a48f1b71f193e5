/*
 * Pages through categories, keeping one InGameNavBinderView per position in bindersMap and reusing
 * it when that page is set up again. loadGames fills the cached binder for a position and does
 * nothing if that page was never set up. onDestroyView destroys the binder but leaves it in the
 * map.
 */
package com.velnedex.core.legacy.lobby.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.core.ui.base.BasePagerAdapter
import com.velnedex.core.ui.popup.ingamenav.InGameNavBinderView
import com.velnedex.core.ui.popup.ingamenav.InGameNavPopup

class InGameNavPagerAdapter(val context: Context, val navDialog: InGameNavPopup) : BasePagerAdapter<Category>(context) {

    val bindersMap = mutableMapOf<Int, InGameNavBinderView>()

    override fun setupItemView(inflater: LayoutInflater, parent: ViewGroup, position: Int): View {
        var view = bindersMap[position]
        if (view ==  null) {
            view = InGameNavBinderView(navDialog)
            bindersMap[position] = view
        }

        // onCreateView runs again on a cached binder every time its page is set up.
        return view.onCreateView(context)
    }

    fun loadGames(position: Int) {
        val category = getItemAt(position)
        val view = bindersMap[position]
        view?.loadCategoryGames(category)
    }

    override fun onDestroyView(position: Int) {
        val view = bindersMap[position]
        view?.destroy()

        super.onDestroyView(position)
    }
}
