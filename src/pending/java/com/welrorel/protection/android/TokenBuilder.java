/*
 * Appends an encoded 12-byte suffix to a token string when the token's leading numeric part is at
 * least 3. apply casts its argument to TokenInfo and calls buildToken. buildToken splits the token
 * on a separator decoded at run time by decodeString. It then packs the supplied id, a mixed
 * counter value and the TokenInfo value into the suffix. counter belongs to each instance and
 * grows by one per suffixed token. The static flowState and flowCounter are stepped on every call,
 * and their parity decides whether apply and mix throw.
 */
package com.welrorel.protection.android;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import app.tango.network.Encoding;
import app.tango.network.ShiftDecoderState;

import com.welrorel.protection.functional.Mapper;
import com.welrorel.protection.functional.Supplier;
import com.welrorel.protection.model.TokenInfo;

import java.nio.ByteBuffer;

final class TokenBuilder
        implements Mapper {

    // Control-flow counters; their parity decides the throwing branches below
    private static int flowCounter = 1;
    private static int flowState;
    /**
     * Subtracted from every decoded char after offset is added; because it is static and public,
     * it affects every decode.
     */
    public static int charOffset;
    /**
     * Supplies the id written first in each suffix; it is called once per suffixed token.
     */
    private final Supplier<Integer> idSupplier;
    /**
     * Counts suffixed tokens for this instance and is pre-incremented, so the first suffix mixes
     * 1.
     */
    private int counter;

    private TokenBuilder(Supplier<Integer> idIncrementer) {
        idSupplier = idIncrementer;
    }

    /**
     * Only way to construct one, returned typed as Mapper<TokenInfo, String>.
     */
    public static Mapper<TokenInfo, String> create(
            Supplier<Integer> idIncrementer) {
        final var builder = new TokenBuilder(idIncrementer);
        flowState = (flowCounter + 87) % 128;
        return builder;
    }

    private static int mix(int counter, int id) {
        flowState = (flowCounter + 119) % 128;
        // counter is multiplied as a long, truncated to 32 bits and XORed with id; counter 1 and
        // id 0 give 73895173.
        final var mixed = (int)(counter * 73895173L) ^ id;
        final var next = flowState + 81;
        flowCounter = next % 128;
        // With flowCounter 1, flowState becomes 120 and next becomes 201, which is odd, so mixed
        // is returned.
        if (next % 2 == 0) {
            throw null;
        }
        return mixed;
    }

    /**
     * Decodes the first length chars of encoded into result[0]. Each char is raised by offset and
     * lowered by charOffset, then the array is rotated left by rotation places and reversed if
     * asked. encoded must hold at least length chars, and rotation must not exceed length.
     */
    private static void decodeString(int rotation, int offset, String encoded, int length, boolean reverse,
            Object[] result) {
        final char[] input = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (ShiftDecoderState.lock) {
            char[] output = new char[length];
            ShiftDecoderState.index = 0;
            while (ShiftDecoderState.index < length) {
                ShiftDecoderState.current = input[ShiftDecoderState.index];
                output[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + offset);
                output[ShiftDecoderState.index] -= charOffset;
                ShiftDecoderState.index++;
            }
            if (rotation > 0) {
                ShiftDecoderState.rotation = rotation;
                final char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                // The first rotation chars move to the end and the rest move to the front, so
                // abcde rotated by 2 becomes cdeab.
                System.arraycopy(copy, 0, output, length - ShiftDecoderState.rotation, ShiftDecoderState.rotation);
                System.arraycopy(copy, ShiftDecoderState.rotation, output, 0, length - ShiftDecoderState.rotation);
            }
            if (reverse) {
                final char[] reversed = new char[length];
                ShiftDecoderState.index = 0;
                while (ShiftDecoderState.index < length) {
                    reversed[ShiftDecoderState.index] = output[length - ShiftDecoderState.index - 1];
                    ShiftDecoderState.index++;
                }
                output = reversed;
            }
            decoded = new String(output);
        }
        result[0] = decoded;
    }

    private String buildToken(TokenInfo protectionParams) {
        flowState = (flowCounter + 73) % 128;
        final var elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // rotation is 0, 1 or 2 for a negative, zero or positive CPU time.
        final var rotation = Long.signum(elapsedCpuTime) + 1;
        // For any tap timeout below 65536 ms the shift contributes 0, so offset is 69.
        final var offset = (ViewConfiguration.getTapTimeout() >> 16) + 69;
        final var length = 2 - TextUtils.getOffsetBefore("", 0);
        final var separator = new Object[1];
        decodeString(rotation, offset, "", length, false, separator);
        final var tokenParts = protectionParams.token
                .split(((String) separator[0]).intern());
        // Tokens with no separator or a leading part below 3 come back unchanged; a non-numeric
        // leading part makes parseInt throw NumberFormatException.
        if (tokenParts.length > 1 && Integer.parseInt(tokenParts[0]) >= 3) {
            final var id = idSupplier.get();
            // ByteBuffer writes big-endian: bytes 0–3 hold id, bytes 4–7 hold mix(counter, id) and
            // bytes 8–11 hold value.
            final var tokenBytes = ByteBuffer.allocate(12)
                    .putInt(id)
                    .putInt(mix(++counter, id))
                    .putInt(protectionParams.value)
                    .array();
            final var tokenBuilder = new StringBuilder();
            tokenBuilder.append(protectionParams.token);
            // The suffix is always joined with '.', whatever the decoded separator is.
            tokenBuilder.append('.');
            tokenBuilder.append(Encoding.encode(tokenBytes));
            final var token = tokenBuilder.toString();
            flowState = (flowCounter + 95) % 128;
            return token;
        }
        flowCounter = (flowState + 99) % 128;
        return protectionParams.token;
    }

    @Override
    public final Object apply(Object protectionParams) {
        final var next = flowCounter + 11;
        flowState = next % 128;
        final var token = buildToken((TokenInfo) protectionParams);
        // The parity of next, taken before buildToken runs, decides the trap. With flowCounter 1,
        // next is 12, so the trap is skipped.
        if (next % 2 != 0) {
            // Always throws ArithmeticException
            int trap = 8 / 0;
        }
        // This check uses flowCounter as buildToken and mix left it; the token is returned only
        // when after is even.
        final var after = flowCounter + 97;
        flowState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return token;
    }
}
