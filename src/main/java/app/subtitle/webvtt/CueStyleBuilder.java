/*
 * Holds mutable style and selector fields for a subtitle cue. Numeric positions use -1 as the
 * unset marker, and the text fields start empty.
 */
package app.subtitle.webvtt;

import java.util.Collections;
import java.util.Set;

@Deprecated
public final class CueStyleBuilder {
    public final int order;
    public int backgroundColor;
    public boolean bold;
    public Set<String> classes;
    public int end;
    public float fontSize;
    public int fontColor;
    public String id;
    public boolean italic;
    public int line;
    public int position;
    public int start;
    public String tagName;
    public String text;
    public boolean underline;
    public String voice;
    public int width;

    public CueStyleBuilder() {
        this.id = "";
        this.text = "";
        this.classes = Collections.emptySet();
        this.tagName = "";
        this.voice = null;
        this.bold = false;
        this.italic = false;
        this.order = -1;
        this.start = -1;
        this.end = -1;
        this.line = -1;
        this.position = -1;
        this.width = -1;
        this.underline = false;
    }

    /**
     * Adds weight to current when expected equals actual, and gives -1 on a mismatch. An empty
     * expected, or a current that has already failed (-1), passes current through unchanged.
     * Example: current 2, weight 4, "b" against "b" gives 6, and "b" against "i" gives -1.
     */
    public static int resolveOffset(int current, int weight, String expected, String actual) {
        return (expected.isEmpty() || current == -1) ? current : (expected.equals(actual) ? current + weight : -1);
    }
}
