/*
 * Builds the push feature defaults: one flag, BRAZE_PUSH_NOTIFICATION, off by default, handed to a
 * FeatureConfig keyed "braze".
 */
package app.braze.features;

import com.velnedex.ballybet.braze.push.notification.featureconfig.BrazePushFeatures;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import core.features.FeatureConfig;

public final class BrazePushDefaults {

    @NotNull
    public static final FeatureConfig config;

    @NotNull
    public static final Map<BrazePushFeatures, Boolean> featureDefaults = MapsKt.mapOf(TuplesKt.to(BrazePushFeatures.BRAZE_PUSH_NOTIFICATION, Boolean.FALSE));

    static {
        // Runs after featureDefaults is set, because static initialisers run in textual order, so
        // config never sees a null map.
        config = new FeatureConfig("braze", featureDefaults, false);
    }
}
