/*
 * Has two unrelated roles. As lambda$protection$4 it casts its input to a Collection and returns
 * ModelMappers.mapCollection of it. As Bundleable.Creator it rebuilds a
 * TrackSelector.SelectionOverride from the group index, track array and track type stored in a
 * Bundle.
 */
package app.tango.network;

import android.os.Bundle;

import com.welrorel.protection.functional.lambda$protection$4;
import com.google.android.exoplayer2.Bundleable;

import java.util.Collection;

import trackselection.TrackSelector;
import util.Checks;

public final class CollectionBundleConverter implements lambda$protection$4, Bundleable.Creator {
    @Override
    public Object apply(Object o) {
        return ModelMappers.mapCollection((Collection) o);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        int groupIndex = bundle.getInt(TrackSelector.SelectionOverride.KEY_GROUP_INDEX, -1);
        int[] selectedTrackIndices = bundle.getIntArray(TrackSelector.SelectionOverride.KEY_TRACKS);
        int individualTrackIndex = bundle.getInt(TrackSelector.SelectionOverride.KEY_TRACK_TYPE, -1);
        // Absent int keys default to -1, so a bundle missing the group index or the track type
        // fails this check instead of yielding an override with a negative index.
        Checks.checkArgument(groupIndex >= 0 && individualTrackIndex >= 0);
        // Calling getClass on a null array throws NullPointerException, so a bundle without the
        // tracks array is rejected here.
        selectedTrackIndices.getClass();
        return new TrackSelector.SelectionOverride(selectedTrackIndices, groupIndex, individualTrackIndex);
    }
}
