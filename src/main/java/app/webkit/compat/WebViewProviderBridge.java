package app.webkit.compat;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Exposes a WebView provider's supported feature names and its webkit-to-compat converter
 * interface.
 */
public interface WebViewProviderBridge {
    String[] getSupportedFeatures();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
