/*
 * Reads an entire InputStream into a String. It decodes with TextEncoding.CHARSET in chunks of up
 * to 4096 characters and rethrows any failure with its original type.
 */
package app.tango.network;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class StreamReader {
    private static int stateA = 1;
    private static int stateB;

    public static String readToString(InputStream inputStream) {
        try {
            Writer writer = new StringWriter();
            // The stream is not closed here; the caller keeps ownership and must close it.
            Reader reader = new InputStreamReader(inputStream, TextEncoding.CHARSET);
            char[] buffer = new char[4096];
            stateB = (-2 - ~(stateA + 92)) % 128;
            while (true) {
                // read returns -1 only at end of stream. Each other result is the number of
                // characters to copy from the buffer.
                int read = reader.read(buffer);
                if (read == -1) {
                    break;
                }
                int i3 = stateA;
                int i4 = i3 & 119;
                int i5 = i4 + ((i3 ^ 119) | i4);
                stateB = i5 % 128;
                int i6 = i5 % 2;
                writer.write(buffer, 0, read);
            }
            String result = writer.toString();
            int i7 = stateB;
            int i8 = ((i7 | 57) << 1) - (i7 ^ 57);
            stateA = i8 % 128;
            if (i8 % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable error) {
            // Every Throwable, including an IOException, leaves through sneakyThrow unchanged. The
            // throw keyword only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions from the reader without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original exception
        // object is thrown as it is.
        throw (T) thrown;
    }
}
