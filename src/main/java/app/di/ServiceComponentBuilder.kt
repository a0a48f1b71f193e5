package app.di

import android.app.Service
import com.velnedex.ballybet.common.push.BallybetPushMessagingService
import com.velnedex.ballybet.common.push.BallybetPushMessagingService_GeneratedInjector
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder as HiltServiceComponentBuilder
import dagger.hilt.internal.GeneratedComponent

/** Builds the service scope, which fills the push service's fields from the singleton bindings. */
class ServiceComponentBuilder(private val appComponent: AppComponent) : HiltServiceComponentBuilder {
    override fun service(service: Service): ServiceComponentBuilder = this

    override fun build(): ServiceComponent = ServiceComponentImpl(appComponent)
}

/** The service component: the push service gets the push manager (146) and its feature and storage bindings. */
class ServiceComponentImpl(private val appComponent: AppComponent) :
    ServiceComponent, GeneratedComponent, BallybetPushMessagingService_GeneratedInjector {
    override fun injectBallybetPushMessagingService(service: BallybetPushMessagingService) {
        service.sdk = appComponent.moduleConfigRegistryProvider.get()
        service.keyValueStorage = appComponent.storageProvider.get()
        service.pushNotificationManager = appComponent.pushNotificationManagerProvider.get()
    }
}
