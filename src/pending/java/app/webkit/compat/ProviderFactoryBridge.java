/*
 * Implements WebViewProviderBridge by forwarding each call to a WebView provider factory boundary
 * object, wrapping the returned converter in a typed proxy.
 */
package app.webkit.compat;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import app.webkit.boundary.BoundaryInterfaceProxy;

public final class ProviderFactoryBridge implements WebViewProviderBridge {
    /**
     * There is no constructor, so this field must be assigned before either method runs, or the
     * calls throw NullPointerException.
     */
    public WebViewProviderFactoryBoundaryInterface factory;

    @Override
    public final String[] getSupportedFeatures() {
        return factory.getSupportedFeatures();
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        // The factory returns an untyped converter object, and proxyFor wraps it as
        // WebkitToCompatConverterBoundaryInterface so that callers get the typed interface.
        return BoundaryInterfaceProxy.proxyFor(
                WebkitToCompatConverterBoundaryInterface.class,
                factory.getWebkitToCompatConverter()
        );
    }
}
