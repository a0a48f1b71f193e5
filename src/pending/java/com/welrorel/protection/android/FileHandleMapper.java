package com.welrorel.protection.android;

import com.welrorel.protection.functional.Mapper;

import java.io.File;

public final class FileHandleMapper implements Mapper {

    @Override
    public final Object apply(Object file) {
        return DeviceInspector.inspectFile((File) file);
    }
}
