package app.di

import android.app.Service
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder as HiltServiceComponentBuilder
import dagger.hilt.internal.GeneratedComponent

/** Builds the service scope; no service of the app has injected members yet. */
class ServiceComponentBuilder(private val appComponent: AppComponent) : HiltServiceComponentBuilder {
    override fun service(service: Service): ServiceComponentBuilder = this

    override fun build(): ServiceComponent = object : ServiceComponent, GeneratedComponent {}
}
