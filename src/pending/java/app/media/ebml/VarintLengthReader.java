package app.media.ebml;

import extractor.DefaultExtractorInput;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

import util.ScratchBuffer;

@Deprecated
public final class VarintLengthReader {
    /**
     * Holds up to 8 bytes: one marker byte plus its following bytes.
     */
    public final ScratchBuffer buffer = new ScratchBuffer(8);
    public int length;

    /**
     * Peeks the next variable-length integer into the internal
     * buffer and decodes it, adding the bytes used to the
     * running length.
     *
     * @param input The extractor input to read from.
     * @return The decoded value, or Long.MIN_VALUE if the first byte is zero.
     */
    public final long readLength(DefaultExtractorInput input) throws ParserException, DataSourceException,
            Cache.CacheException, EOFException, InterruptedIOException, UnsupportedEncodingException {
        // Peeks the marker byte without consuming it.
        input.peekFully(buffer.data, 0, 1, false);

        int firstByte = buffer.data[0] & 0xFF;

        // A zero byte has no marker bit; the loop below needs a set bit to stop.
        if (firstByte == 0) return Long.MIN_VALUE;

        int mask = 128;
        int length = 0;
        // Counts the leading zero bits. 0x40 gives mask 0x40 and one extra byte.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }

        // Strips the marker bit, so 0x81 alone decodes to 1.
        long value = firstByte & ~mask;

        input.peekFully(buffer.data, 1, length, false);

        for (int i = 0; i < length; i++) {
            value = (value << 8) + (buffer.data[i + 1] & 0xFF);
        }

        // Running total across calls, counting the marker byte too. Nothing here resets it.
        this.length += length + 1;

        return (long) value;
    }

}
