/*
 * Shows a Compose debug screen that reports the socket's state and its latest received event, and
 * lets a developer connect, disconnect and send one preset message. The fragment hosts the screen
 * in a ComposeView and gives it a fragment-scoped WebSocketViewModel. The screen reads that view
 * model's status and messages flows, and calls its webSocket client directly to connect,
 * disconnect and send. The send controls appear only once the status reaches CONNECTED, so a
 * message can be sent only after a connect attempt has succeeded.
 */
package com.velnedex.ballybet.features.devconfig.websocket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.compose.components.buttons.defaults.CustomButton
import com.velnedex.compose.theme.Paddings
import androidx.compose.ui.graphics.Color

@Composable
fun WebSocketDebugScreen(viewModel: WebSocketViewModel) {
    // status is a StateFlow, so collectAsState starts from its current value and needs no initial
    // argument.
    val status by viewModel.status.collectAsState()
    // messages has no current value, so the text starts empty. After that it shows only the most
    // recent event, which replaces the one before it.
    val messages by viewModel.messages.collectAsState(initial = "")
    var connected by remember { mutableStateOf(false) }
    // Held with remember, so the value survives recomposition but resets when the view is
    // recreated.
    var url by remember {
        mutableStateOf("wss://sportsbook.example/api/sportsbook/sportsbook-catalogue-api/subscriptions")
    }
    var message by remember {
        mutableStateOf("{\"query\": \" subscription { fixture(fixtureId: 12) { id, status, lastStatusUpdateTime, startDateTime } }\"}")
    }
    // Kept in sync with the socket status on every composition to switch between connect and send controls
    connected = status == WebSocketDebugStatus.CONNECTED
    val spacing = Paddings.SmallPadding
    Row(modifier = Modifier.padding(spacing), verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.appcomponents_websocket_debug_status), modifier = Modifier.alignBy(FirstBaseline), style = MaterialTheme.typography.h5)
        // The badge background comes from the status value's own color, so each state is told
        // apart by colour as well as by name.
        Text(text = status.toString(), modifier = Modifier
            .background(status.color, RectangleShape)
            .alignBy(FirstBaseline))
    }
    Row(modifier = Modifier.padding(spacing), verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.appcomponents_websocket_debug_messages), modifier = Modifier.alignBy(FirstBaseline), style = MaterialTheme.typography.h5)
        Text(text = messages, modifier = Modifier
            .background(Color.Red, RectangleShape)
            .alignBy(FirstBaseline))
    }
    // The field is disabled, so the remembered default is always the URL passed to connect.
    TextField(value = url, onValueChange = { url = it }, modifier = Modifier.padding(spacing), enabled = false, label = { Text("Url") })
    // These buttons call the client directly. The label only flips after connectionState reports
    // the change back through the view model's status flow.
    if (connected) {
        CustomButton(stringResource(R.string.appcomponents_websocket_debug_disconnect), onClick = { viewModel.webSocket.disconnect() })
    } else {
        CustomButton(stringResource(R.string.appcomponents_websocket_debug_connect), onClick = { viewModel.webSocket.connect(url, null) })
    }
    if (connected) {
        // Also disabled, so the remembered default query is the payload that send transmits.
        TextField(value = message, onValueChange = { message = it }, modifier = Modifier.padding(spacing), enabled = false, label = { Text("Message") })
        CustomButton(stringResource(R.string.appcomponents_websocket_debug_send), onClick = { viewModel.webSocket.sendMetaMessage(message) })
    }
}

/** The dev config's web socket page: the debug screen over the container's socket client. */
@AndroidEntryPoint
class WebSocketDebugFragment : Hilt_WebSocketDebugFragment() {
    /**
     * viewModels() scopes the view model to this fragment, so the client and its connection
     * outlive view recreation such as rotation.
     */
    private val viewModel: WebSocketViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The screen emits its rows, fields and buttons without a layout parent, so this
            // Column is what stacks them vertically.
            setContent { BallyTheme { Column { WebSocketDebugScreen(viewModel) } } }
        }
}
