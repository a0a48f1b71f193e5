/*
 * Groups a response's name, origin and data bytes in final fields; the array is stored as passed,
 * not copied.
 */
package analytics.task;

public final class ResponseHolder {
    public final byte[] data;
    public final String name;
    public final String origin;

    public ResponseHolder(String name, String origin, byte[] data) {
        this.data = data;
        this.name = name;
        this.origin = origin;
    }
}
