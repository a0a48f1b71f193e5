/*
 * Keeps EBML parsing state: a stack of Element entries with a type and size, an 8-byte scratch
 * buffer and a VarintReader. It decodes fixed-width unsigned big-endian integers by reading them
 * into that scratch.
 */
package app.media.ebml;

import extractor.DefaultExtractorInput;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayDeque;

@Deprecated
public final class EbmlReader {
    public long accumulated;
    public EbmlParser.ElementHandler element;
    public int idLength;
    public int sizeLength;
    public final byte[] scratch = new byte[8];
    public final ArrayDeque<Element> stack = new ArrayDeque<>();
    public final VarintReader varintReader = new VarintReader();

    /**
     * Reads and interprets "size" number of bytes from input
     *
     * @param input The extractor input.
     * @param size The number of bytes.
     * @return Big endian value of the bytes.
     */
    public final long readBytesValue(DefaultExtractorInput input, int size) throws ParserException, DataSourceException,
            Cache.CacheException, EOFException, InterruptedIOException, UnsupportedEncodingException {
        // At most 8 bytes fit in scratch, and a size of 0 yields 0.
        input.readFully(this.scratch, 0, size, false);
        long value = 0;
        for (int i = 0; i < size; i++) {
            // Each byte is masked to 0..255 before it is shifted in, so 0xFF adds 255 instead of
            // sign-extending; bytes 0x01 0x02 give 258.
            value = value << 8 | (scratch[i] & 0xFF);
        }
        return value;
    }

    public static final class Element {

        public final long size;
        public final int type;

        public Element(int type, long size) {
            this.type = type;
            this.size = size;
        }

    }
}
