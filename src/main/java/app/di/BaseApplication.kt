package app.di

import android.app.Application
import com.velnedex.ballybet.application.MainApplication
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The application base that Hilt generates for @HiltAndroidApp (Hilt_MainApplication): it owns the
 * singleton [AppComponent] and injects [MainApplication] before its onCreate runs.
 */
abstract class BaseApplication : Application(), GeneratedComponentManagerHolder {
    private var injected = false

    private val componentManager = ApplicationComponentManager {
        AppComponent(applicationHolder = ApplicationContextModule(this))
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        if (!injected) {
            injected = true
            (generatedComponent() as ComponentBase).injectMainApplication(this as MainApplication)
        }
        super.onCreate()
    }
}
