/*
 * Drives DevConfigActivity's Debug page in Robolectric. A test WorkManager with a synchronous
 * executor is installed before the activity is built, so the page's scheduling uses it. The test
 * clicks Schedule Single Job and checks the unique work by its tag. It then types into the timeout
 * field and saves, and reads the Long back from the application's storage. Every nodes() call
 * idles the main looper and rereads the semantics tree, so each lookup sees the recomposition
 * caused by the previous action.
 */
package com.velnedex.ballybet.features.devconfig.maintenance

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.devconfig.DevConfigActivity
import com.velnedex.ballybet.features.devconfig.maintenance.scheduler.HelloToastWorker
import com.velnedex.ballybet.features.devconfig.maintenance.scheduler.ToastJobScheduler
import com.velnedex.compose.test.withText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dev menu's debug tools page: it schedules the test job on WorkManager and stores the session timeout typed. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceFragmentTest {
    /**
     * The same application object supplies both the WorkManager instance and the dependency
     * component used below.
     */
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var activity: DevConfigActivity

    /**
     * If no Compose root is found, the result is an empty list rather than null.
     */
    private fun nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return listOfNotNull(composeRoot(activity.window.decorView)).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    /**
     * Depth-first: returns the view if it is a Compose root, else the first match found among its
     * children.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * The idle after the click lets its effects finish before the next lookup.
     */
    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `the page schedules the toast job and stores the timeout typed`() {
        // SynchronousExecutor runs the work inline, so the work info can be read straight after
        // the click without waiting.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        activity = Robolectric.buildActivity(DevConfigActivity::class.java).setup().get()
        click(nodes().withText("Debug")!!)

        click(nodes().withText("Schedule Single Job")!!)
        // get() blocks on the future returned for the unique work name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(ToastJobScheduler.WORK_NAME).get()
        // WorkManager tags each request with its worker's class name, so listOf(true) proves there
        // is exactly one entry and that it runs HelloToastWorker.
        assertEquals(listOf(true), work.map { HelloToastWorker::class.java.name in it.tags })

        // The timeout field is the last text field; its Save is the last button named so.
        nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("45"))
        // Nodes without text count as an empty list; the last "Save" is taken because the page has
        // more than one button with that label.
        click(nodes().last { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == "Save" } })
        // This is the application's own storage, the one the page writes to.
        val storage = (app.generatedComponent() as AppComponent).storageProvider.get()
        // The typed text "45" must be stored as the Long 45, not as a string.
        assertEquals(45L, storage.get<Long>(MaintenanceViewModel.DEBUG_TIMEOUT_KEY))
    }
}
