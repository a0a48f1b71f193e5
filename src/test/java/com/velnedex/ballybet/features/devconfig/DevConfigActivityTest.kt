/*
 * Builds DevConfigActivity through the app's component and drives its Compose menu through
 * semantics nodes. One test seeds two environments into the environment manager, then opens the
 * environment page and runs the page state's "staging" entry. It then applies and checks the
 * stored base URL. The other test scrolls the menu and checks that state selection starts
 * StateSelectorActivity.
 */
package com.velnedex.ballybet.features.devconfig

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.devconfig.environment.EnvironmentState
import com.velnedex.ballybet.features.devconfig.environment.EnvironmentViewModel
import com.velnedex.ballybet.features.geolocation.presentation.view.StateSelectorActivity
import com.velnedex.compose.test.withText
import environment.EnvironmentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The dev config screen, built by the container: its menu opens the environment page, which stores the environment chosen. */
@RunWith(RobolectricTestRunner::class)
class DevConfigActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * Each test assigns this before calling nodes() or click(), which read its window.
     */
    private lateinit var activity: DevConfigActivity

    private fun environment(name: String) = Environment(name, "ballybet", "https://$name/", "chat", "cdn", 5222, "pay", "help", Locale.US)

    private fun nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        // Gives an empty list when the window holds no Compose root.
        return listOfNotNull(composeRoot(activity.window.decorView)).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun click(text: String) {
        // Fails with a null-pointer error when no matching node or click action is found.
        nodes().withText(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `switching environment on the environment page stores the new one`() {
        // The provider is cast to EnvironmentManager so it can be seeded here and read back after
        // Apply.
        val environments = (app.generatedComponent() as AppComponent).environmentProvider.get() as EnvironmentManager
        // The environments are set before the activity is built.
        environments.setEnvironments(arrayListOf(environment("live"), environment("staging")))
        activity = Robolectric.buildActivity(DevConfigActivity::class.java).setup().get()

        click("Environment")
        // The drop-down's popup never settles under Robolectric, so the page's entry for "staging"
        // (what picking it and applying runs) is taken from its state; Apply then restarts the app.
        val page = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        // The cast fails if the page's state is not Available.
        val state = ViewModelProvider(page)[EnvironmentViewModel::class.java].stateFlow.value as EnvironmentState.Available
        // environmentList maps each name to its action; getValue throws for a missing name, and
        // the action is invoked directly.
        state.environmentList.getValue("staging")()
        click(app.getString(R.string.button_apply))

        assertEquals("https://staging/", environments.getEnvironment()?.baseUrl)
    }

    @Test
    fun `the menu's state selection opens the state selector through the feature navigator`() {
        activity = Robolectric.buildActivity(DevConfigActivity::class.java).setup().get()
        // The row is below the first screenful: the list is scrolled to it first.
        nodes().first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(8)
        click("State selection")

        // Robolectric records the started intent, whose component names the activity that was
        // opened.
        assertEquals(StateSelectorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
