package com.velnedex.monopolycasinospain

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import okhttp3.tls.HeldCertificate
import java.security.KeyStore
import java.security.Security
import java.util.Properties
import javax.net.ssl.SSLContext

/**
 * Runs a test in the venture app (com.velnedex.core SDK) rather than the main app: Robolectric's
 * binary resources mode takes the resources APK and manifest from the build-system properties, and
 * @Config can change the manifest but not the APK, so this runner reads the venture's own
 * properties (written by build/android-libs.sh) instead of test_config.properties.
 */
class VentureTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        // The portal_url setting: every venture test's app calls a portal on this machine, at one
        // address for the whole run (VenturePortal serves it).
        if (System.getProperty(VentureApplication.PORTAL_URL_SETTING) == null) {
            val port = java.net.ServerSocket(0).use { it.localPort }
            System.setProperty(VentureApplication.PORTAL_URL_SETTING, "https://localhost:$port/")
            // The portal's certificate for this run: the portal serves it, and the JVM's trust
            // store (which the app's HTTP and socket clients use) holds it and nothing else.
            val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
            System.setProperty(PORTAL_CERTIFICATE, certificate.certificatePem() + certificate.privateKeyPkcs8Pem())
            val trustStore = java.io.File.createTempFile("venture-portal", ".p12").apply { deleteOnExit() }
            KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("venture-portal", certificate.certificate)
                trustStore.outputStream().use { store(it, TRUST_STORE_PASSWORD.toCharArray()) }
            }
            System.setProperty("javax.net.ssl.trustStore", trustStore.path)
            System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            // The JDK's TLS (the portal's side) sets up its curves once per JVM, from the first
            // provider of EC parameters; Robolectric's Conscrypt can't describe them all, so that
            // happens here with the JDK's own providers first.
            val conscrypt = Security.getProviders().withIndex().firstOrNull { it.value.name == "Conscrypt" }
            conscrypt?.let { Security.removeProvider(it.value.name) }
            SSLContext.getInstance("TLS", "SunJSSE").apply { init(null, null, null) }.createSSLEngine()
            conscrypt?.let { Security.insertProviderAt(it.value, it.index + 1) }
        }
    }

    /**
     * The venture app is a program of its own: its tests get a sandbox of their own, so the SDK's
     * singletons (and libraries' static clients, built with this run's trust store) are its own.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquireClass(VentureTestRunner::class.java.name).build()

    override fun getBuildSystemApiProperties(): Properties = Properties().apply {
        VentureTestRunner::class.java.classLoader!!.getResourceAsStream("com/android/tools/venture_test_config.properties").use { load(it) }
    }

    companion object {
        /** The system property that hands the portal's certificate and key (PEM) to VenturePortal. */
        const val PORTAL_CERTIFICATE = "venture_portal_certificate"
        private const val TRUST_STORE_PASSWORD = "venture"
    }
}
