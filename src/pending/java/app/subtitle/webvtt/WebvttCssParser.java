/*
 * Provides byte-level tokenizing for WebVTT CSS. A ParsableBytes reader is moved past whitespace
 * and comments, and then either an identifier run or a single other character is returned as the
 * next token. Two patterns are kept: one for font-size values in px, em or %, and one for voice
 * attribute selectors.
 */
package app.subtitle.webvtt;

import java.util.regex.Pattern;

import util.ParsableBytes;

@Deprecated
public final class WebvttCssParser {
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public final StringBuilder textBuilder = new StringBuilder();
    public final ParsableBytes buffer = new ParsableBytes();

    /**
     * Clears and reuses sb, then collects the longest run of letters, digits, '#', '-', '.' and
     * '_' from the reader's position. At "p.x {" it returns "p.x" and leaves the reader on the
     * space. If the first character is not allowed, it returns an empty string.
     */
    public static String readIdentifier(ParsableBytes bytes, StringBuilder sb) {
        sb.setLength(0);
        int position = bytes.position;
        int limit = bytes.limit;
        boolean done = false;
        while (position < limit && !done) {
            char c = (char) bytes.data[position];
            if ((c < 'A' || c > 'Z') && ((c < 'a' || c > 'z') && !((c >= '0' && c <= '9') || c == '#' || c == '-' || c == '.' || c == '_'))) {
                done = true;
            } else {
                position++;
                sb.append(c);
            }
        }
        // The scan moves a local index only, so the reader advances once, by the length of the
        // run.
        bytes.skipBytes(position - bytes.position);
        return sb.toString();
    }

    /**
     * Returns null when input is exhausted. Otherwise it returns an identifier or, when none
     * starts here, the single next character, such as '{' or ':'.
     */
    public static String readNextToken(ParsableBytes bytes, StringBuilder sb) {
        skipWhitespaceAndComments(bytes);
        if (bytes.bytesLeft() == 0) {
            return null;
        }
        String identifier = readIdentifier(bytes, sb);
        return !"".equals(identifier) ? identifier : "" + ((char) bytes.readUnsignedByte());
    }

    /**
     * Advances until the next byte is neither CSS whitespace nor the start of a comment, or until
     * input runs out.
     */
    public static void skipWhitespaceAndComments(ParsableBytes bytes) {
        boolean skipping = true;
        while (bytes.bytesLeft() > 0 && skipping) {
            int position = bytes.position;
            byte[] data = bytes.data;
            char c = (char) data[position];
            if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
                bytes.skipBytes(1);
                continue;
            }
            int limit = bytes.limit;
            // a "/* ... */" comment runs to its closing marker or to the limit
            if (position + 2 <= limit && data[position] == '/' && data[position + 1] == '*') {
                int end = limit;
                for (int index = position + 2; index + 1 < limit; index++) {
                    if (((char) data[index]) == '*' && ((char) data[index + 1]) == '/') {
                        end = index + 2;
                        break;
                    }
                }
                bytes.skipBytes(end - bytes.position);
                continue;
            }
            skipping = false;
        }
    }
}
