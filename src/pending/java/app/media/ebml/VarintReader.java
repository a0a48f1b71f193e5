package app.media.ebml;

import extractor.DefaultExtractorInput;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

@Deprecated
public final class VarintReader {

    /**
     * Marker bit for lengths 1 to 8 bytes; index i is the mask for length i + 1.
     */
    public static final long[] lengthMasks = {
            0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01
    };

    public final byte[] buffer = new byte[8];
    public int state;
    public int length;

    /**
     * Combines the first length bytes into a big-endian value.
     *
     * @param length number of bytes to combine
     * @param bytes byte[] bytes
     * @param removeLength if the length marker bit should be removed
     * @return combined bytes as big-endian
     */
    public static long readUnsigned(int length, byte[] bytes, boolean removeLength) {
        // Example: bytes 0x41 0x02 with removeLength give 0x0102 = 258; without it they give
        // 0x4102.
        long value = bytes[0] & 0xFF;
        if (removeLength) {
            // length must be 1 to 8 to index lengthMasks.
            value &= ~lengthMasks[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value <<= 8;
            value |= bytes[i] & 0xFF;
        }
        return value;
    }

    /**
     * Finds the varint length from the position of the length mask
     *
     * @param b first byte
     * @return The length in bytes, or -1 if no mask bit is set.
     */
    public static int lengthFromMask(int b) {
        // The highest set bit decides the length: 0x80 gives 1, 0x40 gives 2, 0x01 gives 8.
        for (int i = 0; i < 8; i++) {
            if ((lengthMasks[i] & b) != 0) {
                return i + 1;
            }
        }
        // No length mask found
        return -1;
    }

    /**
     * Reads a variable-length integer.
     *
     * @param input                The extractor input to read from.
     * @param allowEndOfInput      Whether the end of input may be reached before the first byte;
     *                             this method returns -1 in that case.
     * @param allowVariableWidth   If true, the length marker bit is removed from the value.
     * @param maxAllowedIdentifier The maximum allowed length in bytes.
     * @return The value, -2 if the length exceeds 'maxAllowedIdentifier'
     * or -1 if the end of the stream was reached.
     */
    public final long readVarint(DefaultExtractorInput input, boolean allowEndOfInput,
                           boolean allowVariableWidth, int maxAllowedIdentifier) throws ParserException,
            DataSourceException, Cache.CacheException, EOFException, InterruptedIOException,
            UnsupportedEncodingException {
        // State 1 means the first byte is already in the buffer. If reading the rest throws, the
        // next call resumes without rereading that byte.
        if (state == 0) {
            if (!input.readFully(buffer, 0, 1, allowEndOfInput)) {
                return -1;
            }
            length = lengthFromMask(buffer[0] & 0xff);
            if (length == -1) {
                // Only a zero first byte gets here.
                throw new IllegalStateException("No valid varint length mask found");
            }
            state = 1;
        }

        // The first byte has been consumed by now. Resetting state makes the next call start at a
        // new varint.
        if (length > maxAllowedIdentifier) {
            state = 0;
            return -2;
        }

        // A one-byte varint is already complete.
        if (length != 1) {
            input.readFully(buffer, 1, length - 1, false);
        }

        state = 0;

        return readUnsigned(length, buffer, allowVariableWidth);
    }

}
