package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** A receiver that runs one action on each broadcast it gets (file downloads: a finished download). */
class ActionReceiver(private val onReceiveAction: () -> Unit?) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        onReceiveAction()
    }
}
