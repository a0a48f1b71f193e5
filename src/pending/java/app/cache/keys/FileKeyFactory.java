/*
 * Builds cache keys from a File: the path alone, or the path plus the last-modified time when
 * includeTimestamp is set.
 */
package app.cache.keys;

import app.request.RequestOptions;

import java.io.File;

public final class FileKeyFactory implements KeyFactory {
    public final boolean includeTimestamp;

    public FileKeyFactory(boolean includeTimestamp) {
        this.includeTimestamp = includeTimestamp;
    }

    @Override
    public final String createKey(Object data, RequestOptions options) {
        // The cast throws ClassCastException for data that is not a File. Example with the flag
        // on: "/tmp/a.png" modified at 1234 gives "/tmp/a.png:1234", and a missing file reports 0,
        // giving "/tmp/a.png:0".
        File file = (File) data;
        return this.includeTimestamp ? file.getPath() + ":" + file.lastModified() : file.getPath();
    }
}
