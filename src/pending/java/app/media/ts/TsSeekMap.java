/*
 * Binary-search seeking over a transport stream. The outer class only passes its converter,
 * timestamp seeker, duration and byte and time bounds to BinarySearchSeeker, and the nested seeker
 * inspects a window of bytes at each probe. Each probe peeks up to 112800 bytes from the input's
 * current position and walks 188-byte packets that start at a 0x47 sync byte. For each packet it
 * reads a clock value for one pid, adjusts it through the shared TimestampAdjuster and reports
 * where the target lies. onSeekFinished empties the scratch buffer between searches.
 */
package app.media.ts;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

import app.media.extractor.BinarySearchSeeker;
import app.media.extractor.DefaultExtractorInput;
import app.media.util.ParsableBytes;
import app.media.util.TimestampAdjuster;
import app.media.util.Util;

@Deprecated
public final class TsSeekMap extends BinarySearchSeeker {

    public static final class TsPcrSeeker implements BinarySearchSeeker.TimestampSeeker {
        public final ParsableBytes buffer;
        public final int pid;
        public final TimestampAdjuster timestampAdjuster;

        public TsPcrSeeker(int pid, TimestampAdjuster timestampAdjuster) {
            this.pid = pid;
            this.timestampAdjuster = timestampAdjuster;
            this.buffer = new ParsableBytes();
        }

        @Override
        public final BinarySearchSeeker.TimestampSearchResult searchForTimestamp(DefaultExtractorInput input, long targetTimestamp) throws ParserException, DataSourceException, Cache.CacheException, EOFException, InterruptedIOException, UnsupportedEncodingException {
            // Result positions are absolute, so offsets within the window are added to this start.
            // The window holds at most 112800 bytes, which is 600 packets of 188 bytes, and fewer
            // near the end of the stream.
            long inputPosition = input.position;
            int bytesToSearch = (int) Math.min(112800L, input.streamLength - inputPosition);
            ParsableBytes packetBuffer = this.buffer;
            packetBuffer.reset(bytesToSearch);
            input.peekFully(packetBuffer.data, 0, bytesToSearch, false);
            int limit = packetBuffer.limit;
            long lastPacketEnd = -1;
            long lastPcrPosition = -1;
            // This sentinel marks that no clock value has been found yet in this window.
            long lastPcrTimestamp = -9223372036854775807L;
            // A window shorter than 188 bytes skips the loop and ends in
            // NO_TIMESTAMP_IN_RANGE_RESULT.
            while (packetBuffer.bytesLeft() >= 188) {
                byte[] data = packetBuffer.data;
                int syncPosition = packetBuffer.position;
                // skip ahead to the next sync byte (0x47)
                while (syncPosition < limit && data[syncPosition] != 71) {
                    syncPosition++;
                }
                // If no sync byte is left, syncPosition equals limit, so this check ends the scan.
                // The same check stops at a final partial packet.
                int packetEnd = syncPosition + 188;
                if (packetEnd > limit) {
                    break;
                }
                // A returned sentinel means this packet carried no clock value for the pid, so the
                // packet is skipped.
                long pcrValue = TsUtil.readPcrFromPacket(packetBuffer, syncPosition, this.pid);
                if (pcrValue != -9223372036854775807L) {
                    long pcrTimestamp = this.timestampAdjuster.adjustTimestamp(pcrValue);
                    // Overshoot. With no earlier clock value in the window, the result carries
                    // this timestamp and the window start with type -1. Otherwise it points at the
                    // earlier packet with type 0.
                    if (pcrTimestamp > targetTimestamp) {
                        return lastPcrTimestamp == -9223372036854775807L
                                ? new BinarySearchSeeker.TimestampSearchResult(pcrTimestamp, inputPosition, -1)
                                : new BinarySearchSeeker.TimestampSearchResult(-9223372036854775807L, inputPosition + lastPcrPosition, 0);
                    }
                    // Close enough: a clock value within 100000 below the target returns this
                    // packet's position. Example: for target 5000000 and clock 4950000 at offset
                    // 376, 5050000 > 5000000, so the result is inputPosition + 376.
                    if (100000L + pcrTimestamp > targetTimestamp) {
                        return new BinarySearchSeeker.TimestampSearchResult(-9223372036854775807L, inputPosition + syncPosition, 0);
                    }
                    // Remember this packet as the latest one below the target, for use if a later
                    // packet overshoots.
                    lastPcrTimestamp = pcrTimestamp;
                    lastPcrPosition = syncPosition;
                }
                packetBuffer.setPosition(packetEnd);
                // Tracks the end of the last whole packet scanned; it is only read when a clock
                // value was found, and at that point at least one packet end has been set.
                lastPacketEnd = packetEnd;
            }
            // Every clock value in the window lay too far below the target. The result reports the
            // last one, with the position just past the last whole packet and type -2. If no clock
            // value was found, the result says the window held no timestamp.
            return lastPcrTimestamp != -9223372036854775807L
                    ? new BinarySearchSeeker.TimestampSearchResult(lastPcrTimestamp, inputPosition + lastPacketEnd, -2)
                    : BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
        }

        @Override
        public final void onSeekFinished() {
            // Swapping in the empty array drops the window's bytes, so the buffer holds nothing
            // between seeks.
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            ParsableBytes packetBuffer = this.buffer;
            packetBuffer.replaceData(emptyBytes.length, emptyBytes);
        }
    }

    public TsSeekMap(BinarySearchSeeker.SeekTimestampConverter timestampConverter, BinarySearchSeeker.TimestampSeeker timestampSeeker, long durationUs, long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition, int minimumSearchRange) {
        super(timestampConverter, timestampSeeker, durationUs, floorTimePosition, ceilingTimePosition, floorBytePosition, ceilingBytePosition, minimumSearchRange);
    }
}
