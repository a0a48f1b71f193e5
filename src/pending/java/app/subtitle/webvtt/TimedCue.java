/*
 * Pairs one cue with a start time and an end time, all three fixed at construction.
 */
package app.subtitle.webvtt;

import subtitle.CueEntry;

@Deprecated
public final class TimedCue {
    public final CueEntry cue;
    public final long endTimeUs;
    public final long startTimeUs;

    public TimedCue(CueEntry cue, long startTimeUs, long endTimeUs) {
        this.cue = cue;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
