/*
 * Relays any received broadcast as a "DOWNLOAD_COMPLETED" intent through BroadcastMessageHelper,
 * ignoring the incoming intent's contents and doing nothing when context is null.
 */
package com.velnedex.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velnedex.core.helpers.BroadcastMessageHelper

class DownloadListenerService : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        context?.let {
            var msg = BroadcastMessageHelper()
            msg.post(Intent("DOWNLOAD_COMPLETED"))
        }
    }
}
