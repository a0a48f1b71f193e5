/*
 * Decodes an MP4-boxed WebVTT sample into one subtitle. The bytes are read as a series of
 * top-level boxes. Each cue box is split into child boxes whose settings and text go through
 * CueParser, and the resulting cues are gathered into an Mp4WebvttSubtitle. Boxes of any other
 * type are skipped by their declared size. All calls on one instance share the single
 * ParsableBytes reader, which every call resets.
 */
package app.subtitle.webvtt;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import charsets.TextCharsets;
import subtitle.CueEntry;
import subtitle.SubtitleDecoderBase;
import subtitle.TimedSubtitle;
import util.ParsableBytes;
import util.Platform;

@Deprecated
public final class Mp4WebvttDecoder extends SubtitleDecoderBase {
    public final ParsableBytes parsableBytes = new ParsableBytes();

    @Override
    public final TimedSubtitle decode(int length, byte[] data, boolean reset) throws SubtitleDecoderException {
        // Points the shared reader at the first length bytes of data; every read below advances
        // its position.
        this.parsableBytes.reset(length, data);
        ArrayList<CueEntry> cues = new ArrayList<>();
        while (this.parsableBytes.bytesLeft() > 0) {
            // A box header is a four-byte size followed by a four-byte type, so fewer than 8 bytes
            // left means the header is truncated.
            if (this.parsableBytes.bytesLeft() < 8) {
                throw new SubtitleDecoderException("Incomplete Mp4Webvtt Top Level box header found.");
            }
            int boxSize = this.parsableBytes.readInt();
            // 'vttc' box: one cue made of child boxes
            if (this.parsableBytes.readInt() == 1987343459) {
                // boxSize counts its own 8-byte header, so the children take boxSize minus 8
                // bytes; a 40-byte box leaves 32.
                int remaining = boxSize - 8;
                CharSequence cueText = null;
                CueEntry.Builder cueBuilder = null;
                while (remaining > 0) {
                    if (remaining < 8) {
                        throw new SubtitleDecoderException("Incomplete vtt cue box header found.");
                    }
                    int childSize = this.parsableBytes.readInt();
                    int childType = this.parsableBytes.readInt();
                    int afterHeader = remaining - 8;
                    int platformVersion = Platform.VERSION;
                    // The payload is decoded from the current position before the reader skips
                    // over it, and it spans childSize minus 8 bytes, so a 20-byte child gives 12
                    // bytes of text.
                    String payload = new String(this.parsableBytes.data, this.parsableBytes.position, childSize - 8, TextCharsets.DEFAULT);
                    this.parsableBytes.skipBytes(childSize - 8);
                    // Subtracts the whole child, header and payload, from the bytes left in this
                    // cue box; starting from 32, a 20-byte child leaves 12.
                    remaining = (afterHeader - (childSize - 8));
                    // 'sttg' box: cue settings
                    if (childType == 1937011815) {
                        CueParser.CueSettingsBuilder settingsBuilder = new CueParser.CueSettingsBuilder();
                        CueParser.parseCueSettings(payload, settingsBuilder);
                        // Each settings box makes a new builder, so when there are several, the
                        // last one wins.
                        cueBuilder = settingsBuilder.toCueBuilder();
                    // 'payl' box: cue text
                    } else if (childType == 1885436268) {
                        // Likewise, the last text box overwrites any earlier text.
                        cueText = CueParser.parseCueText(null, payload.trim(), Collections.emptyList());
                    }
                }
                // A cue box with no text child still produces a cue, with empty text.
                if (cueText == null) {
                    cueText = "";
                }
                CueEntry cue;
                if (cueBuilder != null) {
                    cueBuilder.text = cueText;
                    cue = cueBuilder.build();
                } else {
                    // Without a settings box, the cue takes the defaults of a fresh builder and
                    // carries only the text.
                    Pattern cuePattern = CueParser.CUE_PATTERN;
                    CueParser.CueSettingsBuilder settingsBuilder = new CueParser.CueSettingsBuilder();
                    settingsBuilder.text = cueText;
                    cue = settingsBuilder.toCueBuilder().build();
                }
                cues.add(cue);
            } else {
                // The header of this box has already been read, so only boxSize minus 8 bytes are
                // left to skip.
                this.parsableBytes.skipBytes(boxSize - 8);
            }
        }
        return new Mp4WebvttSubtitle(cues);
    }
}
