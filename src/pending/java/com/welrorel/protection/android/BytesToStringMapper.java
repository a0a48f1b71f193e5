/*
 * Adapts the Encoding helper to the Mapper interface, turning a byte array argument into its
 * encoded string.
 */
package com.welrorel.protection.android;

import app.tango.network.Encoding;

import com.welrorel.protection.functional.Mapper;

public final class BytesToStringMapper implements Mapper {

    @Override
    public final Object apply(Object bytes) {
        return Encoding.encode((byte[]) bytes);
    }
}
