/*
 * Keeps one target object that each method casts to the type it needs: a Random for get, a Pair
 * for calculateHash and a FrameTiming for updateRefreshRate.
 */
package com.welrorel.protection.android;

import android.view.Display;

import com.welrorel.protection.functional.Supplier;

import java.util.Random;

import media.MediaLog;

import org.jivesoftware.smack.util.HashCode;
import org.jivesoftware.smack.util.Pair;

import video.FrameTiming;

public final class RefreshRateUpdater
        implements Supplier<Object>, HashCode.Calculator {

    public final Object target;

    public RefreshRateUpdater(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object get() {
        // Each call draws a fresh int from the Random, so repeated gets differ.
        return ((Random)this.target).nextInt();
    }

    @Override
    public void calculateHash(HashCode.Builder builder) {
        Pair.b((Pair)target, builder);
    }

    /**
     * Derives vsync timing from the display's refresh rate. At 60 Hz the frame lasts (long)(1e9 /
     * 60) = 16,666,666 ns and the offset is 80% of that, 13,333,332 ns.
     */
    public void updateRefreshRate(Display display) {
        FrameTiming targetObj = (FrameTiming)this.target;
        if (display != null) {
            targetObj.vsyncDurationNs = (long)(1.0E9d / ((double) display.getRefreshRate()));
            targetObj.vsyncOffsetNs = (targetObj.vsyncDurationNs * 80) / 100;
        } else {
            MediaLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display both fields get Long.MIN_VALUE + 1 instead of values derived from
            // a rate.
            targetObj.vsyncDurationNs = -9223372036854775807L;
            targetObj.vsyncOffsetNs = -9223372036854775807L;
        }
    }
}
