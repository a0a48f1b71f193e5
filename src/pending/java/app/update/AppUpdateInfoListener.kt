package app.update

import fi.a_2
import xh.d_2
import xh.i_2

/**
 * Starts the type 1 flow on any successful task without checking availability. Failed tasks are
 * ignored.
 */
internal class AppUpdateInfoListener(
    private val controller: AppUpdateController
) : d_2<a_2> {

    override fun a(task: i_2<a_2>) {
        if (task.n()) {
            val info = task.j()
            controller.launchUpdate(info)
        }
    }
}
