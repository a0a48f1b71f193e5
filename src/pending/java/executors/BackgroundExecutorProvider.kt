/*
 * Supplies a ScheduledExecutorService, cast from ExecutorsRegistrar.a.get(), whatever container is
 * passed.
 */
package executors

import Gi.e_2
import Gi.x_2
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.util.concurrent.ScheduledExecutorService

class BackgroundExecutorProvider: e_2<Any> {

    override fun a(container: x_2): Any =
        ExecutorsRegistrar.a.get() as ScheduledExecutorService
}
