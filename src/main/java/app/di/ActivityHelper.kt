package app.di

import android.view.View
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.internal.GeneratedComponent
// the header's injector
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import headers.NavHeaderViewInjector

/** Builds the view scope (Hilt's ViewCBuilder) for views such as NavHeaderView. */
class ActivityHelper : ViewComponentBuilder {
    lateinit var appComponent: AppComponent

    override fun view(view: View): ActivityHelper = this

    override fun build(): ViewComponent = object : ViewComponent, GeneratedComponent, NavHeaderViewInjector {
        // the header's one injected field
        override fun inject(navHeaderView: NavHeaderView) {
            navHeaderView.featureNavigator = appComponent.createFeatureNavigator()
        }
    }
}
