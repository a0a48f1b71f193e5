/*
 * Holds a WebkitToCompatConverterBoundaryInterface in a public final field that is set once by the
 * constructor.
 */
package app.webkit.compat;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class CompatConverterHolder {
    public final WebkitToCompatConverterBoundaryInterface converter;

    public CompatConverterHolder(WebkitToCompatConverterBoundaryInterface converter) {
        this.converter = converter;
    }
}
