/*
 * Holds a duration and a list of entries, each with start and end offsets and a name; every field
 * is final and stored exactly as passed.
 */
package media.offset;

import java.util.List;

@Deprecated
public final class SegmentIndex {
    public final long durationUs;
    public final List<SegmentEntry> entries;

    public SegmentIndex(long durationUs, List<SegmentEntry> entries) {
        this.durationUs = durationUs;
        this.entries = entries;
    }

    public static final class SegmentEntry {
        public final long endOffset;
        public final String name;
        public final long startOffset;

        /**
         * Takes start, end, then name, which differs from the order the fields are declared in.
         */
        public SegmentEntry(long startOffset, long endOffset, String name) {
            this.name = name;
            this.startOffset = startOffset;
            this.endOffset = endOffset;
        }
    }
}
