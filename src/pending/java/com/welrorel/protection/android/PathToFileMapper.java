package com.welrorel.protection.android;

import com.welrorel.protection.functional.Mapper;

import java.io.File;

/**
 * Maps a path String to a new File for it; creating the File does not touch the file system.
 */
public final class PathToFileMapper implements Mapper {

    @Override
    public final Object apply(Object path) {
        return new File((String) path);
    }

}
