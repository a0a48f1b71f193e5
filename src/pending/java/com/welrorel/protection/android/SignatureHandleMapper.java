package com.welrorel.protection.android;

import android.content.pm.Signature;

import com.welrorel.protection.functional.Mapper;

/**
 * Maps a package Signature to the result of DeviceInspector.inspectSignature, fitting that call to
 * the Mapper interface.
 */
public final class SignatureHandleMapper implements Mapper {

    @Override
    public final Object apply(Object sig) {
        return DeviceInspector.inspectSignature((Signature) sig);
    }
}
