/*
 * Supplies the current call stack as an array of StackFrame records, innermost frame first, built
 * from a fresh Exception's stack trace. The trace and each class, file and method name pass
 * through Defaults.orDefault with an empty fallback. Instances come only from create, which steps
 * the shared static counters and throws on one parity of them.
 */
package com.welrorel.protection.android;

import app.tango.network.Defaults;

import arith.ModularDifference;

import common.ModularSum;

import com.welrorel.protection.functional.Supplier;
import com.welrorel.protection.model.StackFrame;

import java.util.ArrayList;

public final class StackTraceCollector implements Supplier<StackFrame[]> {

    // Control-flow counters; their parity decides the throwing branches below
    private static int flowState;
    private static int flowCounter = 1;

    private StackTraceCollector() {
    }

    private static StackFrame[] collectStackTrace() {
        final var stackTraceList = new ArrayList<StackFrame>();
        // The Exception is created here, so the trace begins with collectStackTrace, then get,
        // then get's caller.
        final var stackTrace = Defaults.orDefault(new Exception().getStackTrace(), new StackTraceElement[0]);
        flowState = (flowCounter + 35) % 128;

        for (var element : stackTrace) {
            // Line numbers are copied unchanged, so they can be negative when unknown or for
            // native methods.
            final var stackTraceElement = new StackFrame(
                    Defaults.orDefault(element.getClassName(), ""),
                    Defaults.orDefault(element.getFileName(), ""),
                    Defaults.orDefault(element.getMethodName(), ""),
                    element.getLineNumber()
            );
            stackTraceList.add(stackTraceElement);
            flowCounter = (flowState + 61) % 128;
        }
        // Passing an empty array lets toArray allocate one sized to the list.
        final var frames = stackTraceList.toArray(new StackFrame[0]);
        flowState = ModularDifference.compute((flowCounter | 3) << 1, (flowCounter ^ 3) - 1, 1, 128);
        return frames;
    }

    public static StackTraceCollector create() {
        final var collector = new StackTraceCollector();
        final var next = flowState + 53;
        flowCounter = next % 128;
        // create throws when flowState + 53 is even. With flowState 0 the sum is 53, which is odd,
        // so the collector is returned.
        if (next % 2 == 0) {
            throw null;
        }
        return collector;
    }

    @Override
    public final StackFrame[] get() {
        flowState = ModularSum.compute(flowCounter ^ 0x58, (flowCounter & 0x58) << 1, 1, 128);
        final var frames = collectStackTrace();
        flowCounter = (flowState + 73) % 128;
        return frames;
    }
}
