/*
 * Rebroadcasts each intent it receives, whenever a context is present, as a DownloadManager
 * download-complete broadcast, so listeners for that action fire too.
 */
package com.velnedex.ballybet.features.filedownloader.service

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadListenerService : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        // Without a context there is no way to send the broadcast, so the intent is dropped.
        if (context == null) {
            return
        }
        val completeIntent = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        context.sendBroadcast(completeIntent)
    }


}
