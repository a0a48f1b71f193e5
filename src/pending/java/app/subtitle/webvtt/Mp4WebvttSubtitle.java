/*
 * Presents a fixed list of cues as a subtitle with exactly one event, at time zero, so every cue
 * shows from zero onward.
 */
package app.subtitle.webvtt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import subtitle.CueEntry;
import subtitle.TimedSubtitle;
import util.Checks;

@Deprecated
public final class Mp4WebvttSubtitle implements TimedSubtitle {
    public final List<CueEntry> cues;

    public Mp4WebvttSubtitle(ArrayList<CueEntry> cueList) {
        // The list is wrapped as a read-only view, so later changes to cueList would still show
        // through.
        this.cues = Collections.unmodifiableList(cueList);
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        // A negative time lies before the only event, so its index 0 comes next. At or after zero
        // there is no next event and -1 is returned.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public final long getEventTime(int index) {
        // Index 0 is the only valid one, matching the event count of 1.
        Checks.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public final List<CueEntry> getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }

    @Override
    public final int getEventTimeCount() {
        return 1;
    }
}
