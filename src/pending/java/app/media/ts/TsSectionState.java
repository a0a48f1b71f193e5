/*
 * Mutable per-stream state for reading transport-stream sections. It holds a reusable byte buffer,
 * a TimestampAdjuster built with 0, sync and key-frame flags, and three timestamps that start at
 * one sentinel value. reset empties the buffer, sets hasReset and rewinds the input's
 * peekBufferPosition to 0.
 */
package app.media.ts;

import app.media.extractor.DefaultExtractorInput;
import app.media.util.ParsableBytes;
import app.media.util.TimestampAdjuster;
import app.media.util.Util;

@Deprecated
public final class TsSectionState {
    public final ParsableBytes buffer;
    public long firstTimestampUs;
    public boolean hasReset;
    public boolean hasSeenKeyFrame;
    public boolean isSynced;
    public long lastTimestampUs;
    public long seekTimestampUs;
    public final TimestampAdjuster timestampAdjuster;

    public TsSectionState() {
        this.timestampAdjuster = new TimestampAdjuster(0L);
        // All three timestamps begin at the same sentinel that TsSeekMap compares against when a
        // packet has no clock value.
        this.firstTimestampUs = -9223372036854775807L;
        this.lastTimestampUs = -9223372036854775807L;
        this.seekTimestampUs = -9223372036854775807L;
        this.buffer = new ParsableBytes();
    }

    public final void reset(DefaultExtractorInput input) {
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        ParsableBytes packetBuffer = this.buffer;
        // Passing in the shared empty array discards the buffered bytes without allocating a new
        // ParsableBytes.
        packetBuffer.replaceData(emptyBytes.length, emptyBytes);
        this.hasReset = true;
        // Rewinding the peek position along with the buffer keeps the input's peek state in step
        // with the emptied buffer.
        input.peekBufferPosition = 0;
    }
}
