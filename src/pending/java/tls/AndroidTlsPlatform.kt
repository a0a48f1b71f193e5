/*
 * Adapts TLS socket handling to Android. Each socket goes to the first supported adapter that
 * matches it, and certificate chain cleaners are built from the platform's trust manager
 * extensions. Cleartext permission is looked up per host in the system network security policy.
 * The adapter list is fixed at construction, and its order decides the winner when several
 * adapters match.
 */
package tls

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import adapters.AndroidCertificateChainCleaner
import adapters.Api29SocketAdapter
import adapters.ConscryptSocketAdapter
import adapters.GmsSocketAdapter
import adapters.OpenSslSocketAdapter
import adapters.ReflectionSocketAdapter
import adapters.SocketAdapter
import certificates.CertificateChainCleaner
import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidTlsPlatform : PlatformBase() {

    /**
     * The API 29 adapter is added only on Android Q or later, and the other three are tried
     * through reflection. Any adapter whose isSupported is false is dropped, so the list can be
     * empty.
     */
    val providers: List<SocketAdapter> = listOfNotNull(
        if (isAndroid() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            Api29SocketAdapter()
        } else null,
        ReflectionSocketAdapter(GmsSocketAdapter.factory),
        ReflectionSocketAdapter(ConscryptSocketAdapter.factory),
        ReflectionSocketAdapter(OpenSslSocketAdapter.factory)
    ).filter { it.isSupported() }

    /**
     * If the extensions constructor throws IllegalArgumentException, the result is null and the
     * base platform's cleaner is used instead.
     */
    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner =
        try {
            X509TrustManagerExtensions(trustManager)
                ?.let { AndroidCertificateChainCleaner(trustManager, it) }
        } catch (e: IllegalArgumentException) {
            null
        } ?: super.buildCertificateChainCleaner(trustManager)

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // When no adapter matches, the socket is left unconfigured.
        providers.firstOrNull { it.matchesSocket(sslSocket) }
            ?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns null when no adapter matches the socket.
        return providers.firstOrNull { it.matchesSocket(sslSocket) }
            ?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * Uses the same condition that adds the API 29 adapter.
         */
        val SUPPORTS_TLS_EXTENSIONS = isAndroid() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    }
}
