/*
 * Performs one HTTP exchange per HttpRequest over HttpURLConnection and packs the status, headers,
 * TLS details and body into an HttpResponse. apply casts the request and calls the instance
 * execute, which opens a connection through urlOpener and hands it to the static execute. That
 * method sets timeouts, method and headers, streams any body, reads the input or error stream, and
 * disconnects in a finally block. Failures surface as IOException, some with text produced by
 * decryptString, and checked exceptions leave undeclared through sneakyThrow. getFactory hands out
 * the one instance built in the static initializer.
 */
package app.tango.network;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrorel.protection.functional.internalFailureToken;
import com.welrorel.protection.functional.lambda$protection$2;
import com.fullstory.FS;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

public final class HttpRequestExecutor implements lambda$protection$2 {
    // Counters updated throughout to drive the parity checks below.
    private static int stateIndex;
    /**
     * Character table that decryptString indexes into; assigned by initKeys and read under
     * DecoderState.lock.
     */
    public static char[] decryptKey;
    /**
     * When true, decryptString takes its first branch and reads the bytes of str, ignoring
     * useStringInput.
     */
    public static boolean reversedOrder;
    /**
     * Consulted only when reversedOrder is false: true selects the charInput branch of
     * decryptString, false the codes branch.
     */
    public static boolean useStringInput;
    /**
     * Subtracted from every character looked up in decryptKey before it is stored in the result.
     */
    public static int keyOffset;
    /**
     * The executor returned by getFactory, built once in the static block around a
     * UrlConnectionOpener.
     */
    private static final lambda$protection$2<HttpRequest, HttpResponse, IOException> defaultFactory;
    private static final int readTimeoutMillis;
    private static final int connectTimeoutMillis;
    private static int tokenIndex;
    /**
     * Turns a URL into an open connection for the instance execute; replacing it changes how
     * connections are obtained, while timeouts, I/O and cleanup stay in the static execute.
     */
    private final lambda$protection$2<URL, HttpURLConnection, IOException> urlOpener;

    static {
        tokenIndex = 1;
        // Sets the decryptString fields before the shared executor is created.
        initKeys();
        defaultFactory = new HttpRequestExecutor(new UrlConnectionOpener());
        TimeUnit unit = TimeUnit.SECONDS;
        // TimeUnit.SECONDS.toMillis(75) gives 75000, which fits an int, so the cast loses nothing;
        // both timeouts get this value.
        readTimeoutMillis = (int) unit.toMillis(75L);
        connectTimeoutMillis = (int) unit.toMillis(75L);
        tokenIndex = (stateIndex + 39) % 128;
    }

    /**
     * Opens the URL and passes the connection through FS.urlconnection_wrapInstance before casting
     * it to HttpURLConnection. Any failure, including the IOException from URL.openConnection, is
     * rethrown unchanged through sneakyThrow.
     */
    private static HttpURLConnection openConnection(URL url) {
        try {
            int step = stateIndex + 21;
            tokenIndex = step % 128;
            int parity = step % 2;
            HttpURLConnection connection = (HttpURLConnection) FS.urlconnection_wrapInstance(url.openConnection());
            if (parity == 0) {
                throw null;
            }
            stateIndex = (tokenIndex + 15) % 128;
            return connection;
        } catch (Throwable cause) {
            throw sneakyThrow(cause);
        }
    }

    /**
     * Opens a connection for request.url with urlOpener and delegates to the static overload,
     * which owns the whole exchange and the disconnect.
     */
    private HttpResponse execute(HttpRequest request) {
        try {
            stateIndex = (tokenIndex + 73) % 128;
            HttpResponse response = execute(urlOpener.apply(request.url), request);
            stateIndex = (tokenIndex + 105) % 128;
            return response;
        } catch (Throwable cause) {
            throw sneakyThrow(cause);
        }
    }

    private static HttpResponse execute(HttpURLConnection connection, HttpRequest request) {
        try {
            // Timeouts are set before any request property or I/O, because HttpURLConnection
            // settings only take effect if made before it connects.
            connection.setReadTimeout(readTimeoutMillis);
            connection.setConnectTimeout(connectTimeoutMillis);
            try {
                // The HTTP verb is the name of request.encryptor, so its constant names must be
                // valid methods; setRequestMethod throws ProtocolException for any other name.
                connection.setRequestMethod(request.encryptor.name());
                for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                    // setRequestProperty replaces an earlier value for the same key, so each map
                    // entry ends up as the single value for its header.
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                    stateIndex = (tokenIndex + 79) % 128;
                }
                internalFailureToken<String> body = request.tokenHolder;
                // $$b on the body token decides whether a body is sent; when it is false no output
                // stream is opened and nothing is written.
                if (body.$$b()) {
                    connection.setDoOutput(true);
                    // The body is encoded with TextEncoding.CHARSET before the stream opens, so
                    // its exact byte count is known for the fixed-length mode below.
                    byte[] bytes = body.ErrorHandler().getBytes(TextEncoding.CHARSET);
                    // Fixed-length streaming declares the Content-Length up front and skips
                    // buffering the body; writing a different number of bytes than declared makes
                    // the connection fail.
                    connection.setFixedLengthStreamingMode(bytes.length);
                    try {
                        OutputStream outputStream = connection.getOutputStream();
                        try {
                            outputStream.write(bytes);
                        } catch (Throwable writeError) {
                            if (outputStream != null) {
                                int step = tokenIndex + 65;
                                stateIndex = step % 128;
                                try {
                                    if (step % 2 != 0) {
                                        outputStream.close();
                                        throw null;
                                    }
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    writeError.addSuppressed(closeError);
                                }
                            }
                            throw writeError;
                        }
                        outputStream.close();
                    } catch (NullPointerException e) {
                        // Color.alpha(0) is 0, so the marker is decoded with offset 127.
                        int markerOffset = Color.alpha(0) + 127;
                        Object[] marker = new Object[1];
                        decryptString(null, null, "", markerOffset, marker);
                        if (!e.toString().contains(((String) marker[0]).intern())) {
                            throw e;
                        }
                        int messageOffset = TextUtils.indexOf("", '0') + 128;
                        Object[] message = new Object[1];
                        decryptString(null, null, "", messageOffset, message);
                        throw new IOException(((String) message[0]).intern(), e);
                    }
                }
                InputStream inputStream;
                // getInputStream throws for error statuses such as 404 or 500, so the error stream
                // is read instead, keeping the server's error body.
                try {
                    inputStream = connection.getInputStream();
                } catch (IOException e) {
                    inputStream = connection.getErrorStream();
                    // getErrorStream gives null when there is no error body to read, so the
                    // exchange ends in an IOException.
                    if (inputStream == null) {
                        int offset = (byte) KeyEvent.getModifierMetaStateMask() + 128;
                        Object[] message = new Object[1];
                        decryptString(null, null, "", offset, message);
                        throw new IOException(((String) message[0]).intern());
                    }
                } catch (SecurityException e) {
                    int offset = 127 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    Object[] message = new Object[1];
                    decryptString(null, null, "", offset, message);
                    throw new IOException(((String) message[0]).intern(), e);
                } catch (RuntimeException e) {
                    // Only a RuntimeException whose cause is an SSLException is turned into an
                    // IOException carrying that SSL cause; others propagate unchanged.
                    if (!(e.getCause() instanceof SSLException)) {
                        throw e;
                    }
                    int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127;
                    Object[] message = new Object[1];
                    decryptString(null, null, "", offset, message);
                    Throwable cause = e.getCause();
                    throw new IOException(((String) message[0]).intern(), cause);
                }
                HttpResponse response;
                try {
                    int status = connection.getResponseCode();
                    internalFailureToken securityMetadata;
                    // The cipher suite and server certificates exist only on HTTPS connections;
                    // plain HTTP gets the token from the no-argument Protection() instead.
                    if (connection instanceof HttpsURLConnection) {
                        HttpsURLConnection https = (HttpsURLConnection) connection;
                        internalFailureToken cipherSuite = internalFailureToken.ErrorHandler(https.getCipherSuite());
                        Certificate[] serverCertificates = https.getServerCertificates();
                        securityMetadata = internalFailureToken.Protection(new ConnectionSecurityInfo(cipherSuite,
                                serverCertificates));
                    } else {
                        securityMetadata = internalFailureToken.Protection();
                    }
                    boolean successful = false;
                    // Only statuses 200 through 299 mark the response successful: 204 sets
                    // successful, while 199 and 304 leave it false.
                    if (status >= 200) {
                        int current = tokenIndex;
                        stateIndex = (current + 113) % 128;
                        if (status < 300) {
                            current += 87;
                            stateIndex = current % 128;
                            successful = true;
                        } else {
                            stateIndex = (tokenIndex + 13) % 128;
                        }
                    } else {
                        stateIndex = (tokenIndex + 13) % 128;
                    }
                    // StreamReader.readAll drains the chosen stream here, so the whole body is
                    // read while the connection is still open.
                    response = HttpResponse.create(status, successful, connection.getHeaderFields(),
                            securityMetadata, StreamReader.readAll(inputStream));
                } catch (Throwable error) {
                    // The stream is closed on both the failure path and the success path before
                    // the finally block disconnects.
                    inputStream.close();
                    throw error;
                }
                inputStream.close();
                return response;
            } finally {
                // Runs on every exit once the timeouts are set, including thrown errors, so each
                // exchange releases its connection.
                connection.disconnect();
            }
        } catch (Throwable cause) {
            throw sneakyThrow(cause);
        }
    }

    // Decodes an obfuscated string through the static key table and stores it in array[0].
    private static void decryptString(String charInput, int[] codes, String str, int offset, Object[] array)
            throws UnsupportedEncodingException {
        byte[] byteCodes = str != null ? str.getBytes("") : null;
        char[] charCodes = charInput != null ? charInput.toCharArray() : null;
        Object lock = DecoderState.lock;
        // All three branches share DecoderState.length and DecoderState.index, so the lock stops
        // concurrent calls from overwriting each other's loop counters.
        synchronized (lock) {
            char[] key = decryptKey;
            int shift = keyOffset;
            // Branch order is reversedOrder first, then useStringInput, then codes; only the input
            // the chosen branch reads has to be non-null.
            if (reversedOrder) {
                char[] decoded = new char[DecoderState.length = byteCodes.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    int position = DecoderState.index;
                    int last = DecoderState.length - 1;
                    int current = DecoderState.index;
                    // Output position i reads the input element at length - 1 - i, so the result
                    // is reversed: with length 3, position 0 reads element 2 and position 2 reads
                    // element 0. This branch adds offset to the code, while the other two subtract
                    // it.
                    decoded[position] = (char) (key[byteCodes[last - current] + offset] - shift);
                    DecoderState.index = current + 1;
                }
                array[0] = new String(decoded);
            } else if (useStringInput) {
                char[] decoded = new char[DecoderState.length = charCodes.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    int position = DecoderState.index;
                    int last = DecoderState.length - 1;
                    int current = DecoderState.index;
                    decoded[position] = (char) (key[charCodes[last - current] - offset] - shift);
                    DecoderState.index = current + 1;
                }
                array[0] = new String(decoded);
            } else {
                char[] decoded = new char[DecoderState.length = codes.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    int position = DecoderState.index;
                    int last = DecoderState.length - 1;
                    int current = DecoderState.index;
                    decoded[position] = (char) (key[codes[last - current] - offset] - shift);
                    DecoderState.index = current + 1;
                }
                array[0] = new String(decoded);
            }
        }
    }

    /**
     * Returns the shared defaultFactory, so every caller gets the same executor and the same
     * urlOpener.
     */
    public static lambda$protection$2<HttpRequest, HttpResponse, IOException> getFactory() {
        int current = stateIndex;
        int step = current + 3;
        tokenIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        lambda$protection$2<HttpRequest, HttpResponse, IOException> factory = defaultFactory;
        current += 81;
        tokenIndex = current % 128;
        return factory;
    }

    /**
     * Private; the static block makes the only instance, which getFactory hands out.
     */
    private HttpRequestExecutor(lambda$protection$2<URL, HttpURLConnection, IOException> urlOpener) {
        this.urlOpener = urlOpener;
    }

    /**
     * Public and static, so calling it again resets the decryptString settings for every caller at
     * once.
     */
    public static void initKeys() {
        keyOffset = 28;
        reversedOrder = true;
        decryptKey = new char[]{};
        useStringInput = true;
    }

    /**
     * Exposes openConnection; the returned connection is already wrapped, and failures are
     * rethrown without being declared.
     */
    public static HttpURLConnection openUrl(URL url) {
        return openConnection(url);
    }

    @Override
    public final Object apply(Object o) {
        tokenIndex = (stateIndex + 3) % 128;
        HttpResponse response = execute((HttpRequest) o);
        stateIndex = (tokenIndex + 13) % 128;
        return response;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
