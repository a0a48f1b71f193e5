/*
 * Wraps an e_2 input so that the values returned by a(), m() and g() come back reduced by one
 * fixed offset, while the byte-array and length calls go straight to the wrapped input with their
 * results unchanged. Several methods map onto differently named e_2 methods, and readFully, e and
 * h always pass false for allowEndOfInput. j() writes input.f directly instead of calling through.
 */
package media.offset;

import Of.e_2;
import Of.j_2;
import xg.a_2;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.cache.Cache$CacheException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

/**
 * This class pretends that the underlying input has not yet read {@code offset}
 * bytes, by returning the underlying's position minus the fixed offset.
 */
@Deprecated
public final class OffsetExtractorInput implements j_2 {

    public final long offset;
    public final e_2 input;

    public OffsetExtractorInput(e_2 input, long offset) {
        this.input = input;
        // Passes a_2.b whether input.d already reaches offset, which is the condition under which
        // m() starts out non-negative.
        a_2.b(input.d >= offset);
        this.offset = offset;
    }

    @Override
    public final long a() {
        // For example, with input.c at 1000 and an offset of 200 this returns 800.
        return input.c - offset;
    }

    @Override
    public final long m() {
        return input.d - offset;
    }

    @Override
    public final void k(int length) throws ParserException, DataSourceException, Cache$CacheException, EOFException, InterruptedIOException, UnsupportedEncodingException {
        input.k(length);
    }

    @Override
    public final void j() {
        // Sets the wrapped input's f field to zero directly, and no e_2 method is invoked.
        input.f = 0;
    }

    @Override
    public final int l(byte[] target, int offset, int length) throws ParserException, DataSourceException, Cache$CacheException, EOFException, InterruptedIOException, UnsupportedEncodingException {
        return input.l(target, offset, length);
    }

    @Override
    public final boolean f(byte[] target, int offset, int length, boolean allowEndOfInput) throws ParserException, DataSourceException, Cache$CacheException, EOFException, InterruptedIOException, UnsupportedEncodingException {
        return input.f(target, offset, length, allowEndOfInput);
    }

    @Override
    public final void readFully(byte[] target, int offset, int length) throws ParserException, DataSourceException, Cache$CacheException, EOFException, InterruptedIOException, UnsupportedEncodingException {
        // Routed to input.c rather than to a method of the same name, with end of input
        // disallowed.
        input.c(target, offset, length, /* allowEndOfInput= */ false);
    }

    @Override
    public final void e(int targetOffset, byte[] target, int length) throws ParserException, DataSourceException, Cache$CacheException, EOFException, InterruptedIOException, UnsupportedEncodingException {
        // The parameters arrive as (targetOffset, target, length) and are reordered to match
        // input.f.
        input.f(target, targetOffset, length, /* allowEndOfInput= */ false);
    }

    @Override
    public final boolean c(byte[] target, int targetOffset, int length, boolean allowEndOfInput) throws ParserException, DataSourceException, Cache$CacheException, EOFException, InterruptedIOException, UnsupportedEncodingException {
        return input.c(target, targetOffset, length, allowEndOfInput);
    }

    @Override
    public final void h(int length) throws ParserException, DataSourceException, Cache$CacheException, EOFException, InterruptedIOException, UnsupportedEncodingException {
        input.n(length, /* allowEndOfInput= */ false);
    }

    @Override
    public final long g() {
        // Applies the same shift as a() and m(), subtracting the single fixed offset from the
        // wrapped value.
        return input.g() - offset;
    }
}
