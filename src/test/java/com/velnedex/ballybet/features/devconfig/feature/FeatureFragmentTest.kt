package com.velnedex.ballybet.features.devconfig.feature

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.velnedex.ballybet.features.devconfig.DevConfigActivity
import com.velnedex.compose.test.withText
import core.features.CoreFeatureDefaults.coreConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dev menu's features page: a switch sets the flag and stores it as a local override, which the feature configuration reads. */
@RunWith(RobolectricTestRunner::class)
class FeatureFragmentTest {
    private val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
    private lateinit var activity: DevConfigActivity

    private fun nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return listOfNotNull(composeRoot(activity.window.decorView)).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The switch on the row that names [feature]. */
    private fun switchOf(feature: String): SemanticsNode {
        val all = nodes()
        val label = all.indexOf(all.withText(feature)!!)
        return all.drop(label).first { SemanticsProperties.ToggleableState in it.config }
    }

    @Test
    fun `a feature's switch sets the flag and stores the override, and a second tap stores it off again`() {
        activity = Robolectric.buildActivity(DevConfigActivity::class.java).setup().get()
        click(nodes().withText("Features")!!)
        val registry = component.moduleConfigRegistryProvider.get()
        val storage = component.storageProvider.get()

        // The flags are the process's own (other tests may have switched this one), so the taps are
        // checked against the value the page starts from.
        val start = registry.coreConfig.featureMap.getValue(CoreFeatures.LITTLE_MAN_BANNER)
        click(switchOf("LITTLE_MAN_BANNER"))
        assertEquals(!start, registry.coreConfig.featureMap[CoreFeatures.LITTLE_MAN_BANNER])
        assertEquals(mapOf("LITTLE_MAN_BANNER" to !start), storage.get<Map<String, Boolean>>("local_feature_switching"))

        click(switchOf("LITTLE_MAN_BANNER"))
        assertEquals(start, registry.coreConfig.featureMap[CoreFeatures.LITTLE_MAN_BANNER])
        assertEquals(mapOf("LITTLE_MAN_BANNER" to start), storage.get<Map<String, Boolean>>("local_feature_switching"))
    }
}
