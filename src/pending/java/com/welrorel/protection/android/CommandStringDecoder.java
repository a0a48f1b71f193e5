/*
 * Supplies the output of a shell command whose command line is decoded at run time from packed
 * character data. get calls generateCommandLine, which builds the command through decodeString,
 * starts it with Runtime.exec, waits for it and returns its whole standard output encoded by
 * Encoding. An IOException or interruption while starting, waiting, reading or closing gives an
 * empty string. decodeString undoes a pairwise grid substitution over decodeTable, then XORs every
 * char with a fixed mask. Its working values live in shared PairDecoderState fields, so the work
 * runs under PairDecoderState.lock. The static counters flowState and flowCounter are stepped on
 * each call, and their parity steers the branches that throw.
 */
package com.welrorel.protection.android;

import android.view.ViewConfiguration;

import app.tango.network.Encoding;
import app.tango.network.PairDecoderState;
import app.tango.network.Streams;

import common.ModularSum;

import com.welrorel.protection.functional.Supplier;

import java.io.IOException;
import java.io.InputStream;

public final class CommandStringDecoder
        implements Supplier {

    // Control-flow counters; their parity decides the throwing branches below
    private static int flowState;
    private static int flowCounter = 1;

    private CommandStringDecoder() {
    }

    /**
     * Returns the encoded standard output of the decoded command, not the command line itself. It
     * returns an empty string when exec, waitFor, reading or closing fails with an IOException or
     * InterruptedException.
     */
    private static String generateCommandLine() {
        flowState = (flowCounter + 3) % 128;
        final Process process;
        final InputStream inputStream;
        try {
            final var runtime = Runtime.getRuntime();
            final var shift = (byte) (9 - android.os.Process.getGidForName(""));
            // The long-press timeout is shifted right by 16, so any timeout below 65536 ms adds 0
            // and the decoded length is 16.
            final var length = (ViewConfiguration.getLongPressTimeout() >> 16) + 16;
            final var arr = new Object[1];
            // decodeString hands back its result through the one-slot array rather than as a
            // return value.
            decodeString(shift, "", length, arr);
            // Runtime.exec(String) splits the decoded text on whitespace into the program and its
            // arguments.
            process = runtime.exec(((String) arr[0]).intern());
            inputStream = process.getInputStream();
        } catch (IOException e) {
            return "";
        }
        String output;
        try {
            try {
                // Waiting first means the process has exited before its output is read to the end.
                process.waitFor();
                output = Encoding.encode(Streams.DEFAULT.readAll(inputStream));
            } catch (Throwable e) {
                if (inputStream != null) {
                    final var next = flowCounter + 37;
                    flowState = next % 128;
                    try {
                        inputStream.close();
                        if (next % 2 != 0) {
                            // Always throws ArithmeticException, recorded as suppressed
                            int trap = 51 / 0;
                        }
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }
                // The outer catch turns InterruptedException and IOException into an empty result;
                // any other throwable leaves the method.
                throw e;
            }
        } catch (InterruptedException | IOException e) {
            return "";
        }
        // On the success path the stream is closed here, and a failure to close discards the
        // output that was already read.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                return "";
            }
            flowState = (flowCounter + 119) % 128;
        }
        return output;
    }


    /**
     * Only way to get an instance, since the constructor is private; it also advances flowState.
     */
    public static CommandStringDecoder create() {
        final var decoder = new CommandStringDecoder();
        flowState = (flowCounter + 47) % 128;
        return decoder;
    }

    @Override
    public final Object get() {
        // flowCounter becomes (flowState + 55) mod 128, but the trap below tests the parity of the
        // unreduced sum. With flowState 0 the sum is 55, which is odd, so the trap is skipped.
        final var next = flowState + 55;
        flowCounter = next % 128;
        final var output = generateCommandLine();
        if (next % 2 == 0) {
            // Always throws ArithmeticException
            int trap = 85 / 0;
        }
        // Output is returned only when after is even. With flowCounter 55, after is 62, so the
        // output is returned.
        final var after = flowCounter + 7;
        flowState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return output;
    }

    /**
     * decodeString uses this as the width of a square grid: a char code c sits at row c / width
     * and column c % width.
     */
    public static char xorKeyChar;
    /**
     * decodeString reads this as a grid of width × width chars in row-major order and looks up
     * substituted chars in it.
     */
    public static char[] decodeTable;

    /**
     * Decodes the first length chars of encoded and stores the String in result[0]; encoded must
     * hold at least length chars. Chars are handled two at a time.
     */
    private static void decodeString(byte shift, String encoded, int length, Object[] result)
    {
        String decoded;
        final char[] input = encoded != null ? encoded.toCharArray() : null;
        synchronized (PairDecoderState.lock)
        {
            final char[] table = decodeTable;
            final char width = xorKeyChar;
            final char[] output = new char[length];
            int pairedLength;
            // With an odd length the last char has no partner, so it is only shifted back and the
            // pair loop stops one short. For length 5, indices 0–3 are paired and index 4 is
            // shifted.
            if (length % 2 != 0)
            {
                pairedLength = length - 1;
                output[pairedLength] = (char)(input[pairedLength] - shift);
            }
            else
            {
                pairedLength = length;
            }
            if (pairedLength > 1)
            {
                PairDecoderState.index = 0;
                while (PairDecoderState.index < pairedLength)
                {
                    PairDecoderState.first = input[PairDecoderState.index];
                    PairDecoderState.second = input[PairDecoderState.index + 1];
                    // Equal pairs skip the table: both chars are simply lowered by shift.
                    if (PairDecoderState.first == PairDecoderState.second)
                    {
                        output[PairDecoderState.index] = (char)(PairDecoderState.first - shift);
                        output[PairDecoderState.index + 1] = (char)(PairDecoderState.second - shift);
                    }
                    else
                    {
                        // Each char code is split into a grid position; with width 4, code 9 lies
                        // at row 2, column 1.
                        PairDecoderState.firstRow = PairDecoderState.first / width;
                        PairDecoderState.firstColumn = PairDecoderState.first % width;
                        PairDecoderState.secondRow = PairDecoderState.second / width;
                        PairDecoderState.secondColumn = PairDecoderState.second % width;
                        // Chars in the same column keep their columns and have their rows stepped
                        // through ModularSum. Chars in the same row, handled next, step their
                        // columns instead.
                        if (PairDecoderState.firstColumn == PairDecoderState.secondColumn)
                        {
                            PairDecoderState.firstRow = ModularSum.compute(PairDecoderState.firstRow, width, 1, width);
                            PairDecoderState.secondRow = ModularSum.compute(PairDecoderState.secondRow, width, 1, width);
                            output[PairDecoderState.index] = table[PairDecoderState.firstRow * width + PairDecoderState.firstColumn];
                            output[PairDecoderState.index + 1] = table[PairDecoderState.secondRow * width + PairDecoderState.secondColumn];
                        }
                        else if (PairDecoderState.firstRow == PairDecoderState.secondRow)
                        {
                            PairDecoderState.firstColumn = ModularSum.compute(PairDecoderState.firstColumn, width, 1, width);
                            PairDecoderState.secondColumn = ModularSum.compute(PairDecoderState.secondColumn, width, 1, width);
                            output[PairDecoderState.index] = table[PairDecoderState.firstRow * width + PairDecoderState.firstColumn];
                            output[PairDecoderState.index + 1] = table[PairDecoderState.secondRow * width + PairDecoderState.secondColumn];
                        }
                        else
                        {
                            // Otherwise the two chars swap columns and keep their rows. Positions
                            // (1,2) and (3,0) read table entries (1,0) and (3,2).
                            output[PairDecoderState.index] = table[PairDecoderState.firstRow * width + PairDecoderState.secondColumn];
                            output[PairDecoderState.index + 1] = table[PairDecoderState.secondRow * width + PairDecoderState.firstColumn];
                        }
                    }
                    PairDecoderState.index += 2;
                }
            }
            // The mask is applied after all substitution, to every char, including the odd tail
            // and equal pairs.
            for (int i = 0; i < length; i++)
            {
                output[i] ^= 0x359a;
            }
            decoded = new String(output);
        }
        // Written outside the lock, which only has to guard the shared PairDecoderState fields.
        result[0] = decoded;
    }

    static 
    {
        // Sets the grid width that each decode reads.
        xorKeyChar = (char) 4;
        decodeTable = new char[]{
        };
    }

}
