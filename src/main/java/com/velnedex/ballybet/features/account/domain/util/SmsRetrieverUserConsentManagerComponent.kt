/*
 * Listens for a one-time SMS through the Play services user-consent flow and hands any six-digit
 * code to the caller. SmsRetrieverUserConsentManager starts consent once, and only after that
 * succeeds does it compose SystemBroadcastReceiver. That receiver is registered for the retrieved
 * action and unregistered when it leaves composition. A SUCCESS broadcast launches the consent
 * intent through the activity-result launcher, whose result is then parsed for the code, and
 * isPlayServicesConsentIntent decides which intents may be launched.
 */
package com.velnedex.ballybet.features.account.domain.util

import logging.Logger
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.android.registerReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes.SUCCESS
import com.google.android.gms.common.api.CommonStatusCodes.TIMEOUT
import com.google.android.gms.common.api.Status

@Composable
fun SmsRetrieverUserConsentManager(onSmsReceived: (String) -> Unit) {
    val context = LocalContext.current
    // Starts false, so no receiver is registered until the consent request has succeeded; a good
    // result sets it back to false, which removes the receiver.
    var showConsent by remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val receivedSms = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
            // Takes the first run of six digits, so for "Code 123456 expires" the value is 123456;
            // if none is found onSmsReceived is not called, though showConsent is still reset.
            val otp = Regex("\\d{6}").find(receivedSms.orEmpty())?.value
            otp?.let(onSmsReceived)
            showConsent = false
        } else {
            Logger.instance.info("Consent denied. User can type OTC manually.")
        }
    }

    // Keyed on Unit, so consent is requested once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val smsRetrieverClient = SmsRetriever.getClient(context)

        // A null sender accepts messages from any number; there is no failure listener, so a
        // failed start leaves showConsent false and nothing is registered.
        smsRetrieverClient.startSmsUserConsent(null)
            .addOnSuccessListener {
                showConsent = true
            }
    }
    if (showConsent) {
        SystemBroadcastReceiver(
            systemAction = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED",
        ) { intent ->
            if (intent?.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.getParcelable<Status>(SmsRetriever.EXTRA_STATUS)

                if (extras != null && smsRetrieverStatus != null) {
                    when (smsRetrieverStatus.statusCode) {
                        TIMEOUT -> {
                            Logger.instance.info("Timeout in sms verification receiver")
                        }
                        SUCCESS -> {
                            val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            try {
                                // The intent is launched only when it resolves to the Play
                                // services package and carries no URI read or write grant flags;
                                // otherwise it is dropped without logging.
                                consentIntent
                                    ?.takeIf { isPlayServicesConsentIntent(it, context) }
                                    ?.let { launcher.launch(it) }
                            } catch (e: ActivityNotFoundException) {
                                Logger.instance.error(e, "Activity Not found for SMS consent API")
                            }
                        }
                        else -> {
                            Logger.instance.info("Error in sms verification receiver")
                        }
                    }
                }
            }
        }
    }
}

private fun isPlayServicesConsentIntent(intent: Intent, context: Context): Boolean {
    val component = intent.resolveActivity(context.packageManager) ?: return false
    val grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    return component.packageName == "com.google.android.gms" && (intent.flags and grantFlags) == 0
}

@Suppress("FunctionNaming")
@Composable
fun SystemBroadcastReceiver(
    systemAction: String,
    onSystemEvent: (intent: Intent?) -> Unit
) {
    val context = LocalContext.current
    // Keeps the latest callback so the receiver, registered once per context and action, calls the
    // current lambda without being registered again.
    val currentOnSystemEvent by rememberUpdatedState(onSystemEvent)
    DisposableEffect(context, systemAction) {
        val intentFilter = IntentFilter(systemAction)
        val broadcast = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                currentOnSystemEvent(intent)
            }
        }
        context.registerReceiver(
            broadcastReceiver = broadcast,
            intentFilter = intentFilter,
            exported = true
        )
        // Unregistering on dispose, which happens when the context or action changes or
        // showConsent turns false, keeps at most one receiver alive per composition.
        onDispose {
            context.unregisterReceiver(broadcast)
        }
    }
}
