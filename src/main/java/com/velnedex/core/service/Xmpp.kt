/*
 * A process-wide singleton that starts and stops the app's XMPP service and publishes its
 * connection state. On first access it adjusts the SASL mechanisms and subscribes to the UI login
 * flag, so each true value tries to start the service. udpateXmppState pushes states into a
 * BehaviorSubject, which replays the latest state to new subscribers.
 */
package com.velnedex.core.service

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.rx.mapOptional
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.jivesoftware.smack.SASLAuthentication
import uk.co.elrara.android.boilerplate.Boilerplate

@SuppressLint("CheckResult")
object Xmpp {
    val context = CoreApplication.instance
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    /**
     * The class is looked up by name under the app package when the object initializes. If it does
     * not exist, Class.forName throws and Xmpp fails to initialize.
     */
    val serviceClass = Class.forName("${context.packageName}.service.XmppService")
    val intent = Intent(context, serviceClass)

    val xmppSubject = BehaviorSubject.createDefault(XmppConnectionManager.ConnectionState.DISCONNECTED)
    internal fun udpateXmppState(currentState: XmppConnectionManager.ConnectionState) {
        Boilerplate.logger.d(this, "Current XMPP state: $currentState")
        xmppSubject.onNext(currentState)
    }

    @get:JvmName("xmppObservable")
    val xmppObservable: Observable<XmppConnectionManager.ConnectionState>
        get() = xmppSubject
    /**
     * Unlike the xmppObservable property, this logs every state but emits only DISCONNECTED.
     */
    fun getXmppObservable() = xmppObservable
                .doOnNext {
                    Boilerplate.logger.d(this@Xmpp, "Current XMPP state: $it")
                }
                .filter {
                    it == XmppConnectionManager.ConnectionState.DISCONNECTED
                }

    val intentFilter: IntentFilter
        get() = IntentFilter("com.velnedex.casino_android.xmpp.newmessage")

    init {
        // These settings are global in Smack, so they apply to every connection in the process.
        SASLAuthentication.unBlacklistSASLMechanism("PLAIN")
        SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5")
        SharedPreferenceManager.uiLoginSuccess.observe(true)
            .mapOptional(false)
            .filter { it }
            .subscribe {
                startService()
            }
    }

    fun startService() {
        // The service starts only if it is not already running and a member id is stored.
        if (!isServiceRunning(serviceClass) && SharedPreferenceManager.memberId.exists()) {

            try {
                // This can throw, for example when Android refuses a background service start. The
                // failure is only logged.
                context.startService(intent)
            } catch (exception: Exception) {
                Boilerplate.logger.e(this@Xmpp, "Could not start XMPP service")
            }

        }
    }


    fun stopService() {
        if (isServiceRunning(serviceClass)) {
            context.stopService(intent)
        }
    }


    fun isServiceRunning(serviceClass: Class<*>): Boolean {

        // Running services are matched by class name only.
        val runningServices = manager.getRunningServices(Integer.MAX_VALUE)
        runningServices.forEach {
            if (serviceClass.name == it.service.className)
                return true
        }

        return false
    }

}
