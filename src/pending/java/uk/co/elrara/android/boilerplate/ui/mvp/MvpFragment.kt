/*
 * Base fragment that acts as an MVP view. It keeps the component handed to onComponentReady and
 * reads its presenter from that component on every access. In onCreate the framework step runs
 * first, then onCreateComponent with the saved state.
 */
package uk.co.elrara.android.boilerplate.ui.mvp

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import uk.co.elrara.android.boilerplate.ui.mvp.base.MvpContract.MvpView
import uk.co.elrara.android.boilerplate.ui.mvp.base.MvpContract.Presenter
import uk.co.elrara.android.boilerplate.ui.mvp.base.MvpContract.ViewComponent

@Suppress("UNCHECKED_CAST")
abstract class MvpFragment<V : MvpView<V, P, C>, P: Presenter<V, P, C>, C: ViewComponent<V, P, C>>
    : Fragment(), MvpView<V, P, C> {

    private lateinit var component: C

    final override fun onComponentReady(component: C) {
        this.component = component
    }

    /**
     * Reading this before onComponentReady has run throws, because the lateinit component is still
     * unset.
     */
    final override val presenter: P
        get() = component.presenter()

    final override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    final override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateComponent(savedInstanceState)
    }

}
