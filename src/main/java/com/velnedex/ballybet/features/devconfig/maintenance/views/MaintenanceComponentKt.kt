/*
 * Builds a developer maintenance screen in Jetpack Compose with sections to force a JVM or native
 * crash, show a push token, round-trip values through viewModel.storage, schedule jobs through
 * viewModel.jobScheduler, log out, and save a timeout. MaintenanceConstraintLayout is the entry
 * point: it puts each section in its own Column and chains each Column below the one before,
 * inside a vertically scrolling ConstraintLayout. Each section keeps its own input state with
 * remember or rememberSaveable. Storage reads happen while composing, and writes, scheduling and
 * view-model actions happen in button click handlers. The storage keys are plain strings shared
 * between those reads and writes.
 */
package com.velnedex.ballybet.features.devconfig.maintenance.views

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme.typography
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import com.velnedex.ballybet.features.devconfig.maintenance.MaintenanceViewModel
import com.velnedex.compose.components.buttons.defaults.CustomButton
import com.velnedex.compose.theme.Paddings
import dialog.DialogClickListener
import java.time.Duration
import jobs.JobConstraints
import keyboard.hideKeyboard
import app.android.showToast

/**
 * Main app crash section.
 */
@Composable
fun CrashAppComposeView(viewModel: MaintenanceViewModel) {
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Test App Crash",
            modifier = Modifier
                .padding(Paddings.SmallPadding),
            style = typography.h6
        )
        // The exception is thrown from inside the click callback, so nothing on this screen
        // catches it and it escapes the UI event handling, which crashes the process.
        CustomButton(
            modifier = Modifier
                .padding(start = Paddings.LargePadding),
            text = "Crash App",
            onClick = {
                throw RuntimeException("Test Crash")
            }
        )
    }
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Paddings.LargePadding)
    )
}

/**
 * NDK crash section.
 */
@Composable
fun NdkCrashAppComposeView(
    viewModel: MaintenanceViewModel
) {
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Test App Crash (Native)",
            modifier = Modifier
                .padding(Paddings.SmallPadding),
            style = typography.h6
        )
        // The native crash is left entirely to the view model; this section only wires the button
        // to it.
        CustomButton(
            modifier = Modifier
                .padding(start = Paddings.LargePadding),
            text = "Crash App",
            onClick = {
                viewModel.testNdkCrash()
            }
        )
    }
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Paddings.LargePadding)
    )
}


/**
 * Collects an initial delay and a periodic frequency, both in minutes, plus network and charging
 * flags, and turns them into a JobConstraints and Duration values for viewModel.jobScheduler.
 * State is held with plain remember, so the fields go back to "0", "15" and unchecked whenever the
 * composable is created again.
 */
@Composable
fun ScheduleToastComposeView(
    viewModel: MaintenanceViewModel,
    activity: FragmentActivity
) {
    Text(
        text = "Schedule Toast Message",
        modifier = Modifier
            .padding(Paddings.SmallPadding),
        style = typography.h6
    )
    // Held as a TextFieldValue rather than a String so the cursor and selection survive each edit;
    // it starts at "0", meaning no delay.
    val initialDelayFlow = remember {
        mutableStateOf(
            TextFieldValue("0")
        )
    }
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Initial Delay:  ",
            modifier = Modifier
                .padding(top = Paddings.SmallPadding),
            style = typography.body1
        )

        BasicTextField(
            value = initialDelayFlow.value,
            onValueChange = {
                if (it.text.length <= 2) {
                    initialDelayFlow.value = it
                }
            },
            modifier = Modifier
                .height(20.dp)
                .width(30.dp),
            textStyle = LocalTextStyle.current.copy(
                color = Color.Black,
                fontSize = 16.sp
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        ) { innerTextField ->
            Box {
                innerTextField()
            }
        }
        Text(
            text = "  minutes",
            modifier = Modifier
                .padding(top = Paddings.SmallPadding),
            style = typography.body1
        )
    }


    // The frequency starts at "15" minutes and uses the same two-character cap as the delay field.
    val frequencyFlow = remember {
        mutableStateOf(
            TextFieldValue("15")
        )
    }
    Row {
        Text(
            text = "Periodic schedule frequency:   ",
            modifier = Modifier
                .padding(top = Paddings.SmallPadding),
            style = typography.body1
        )

        BasicTextField(
            value = frequencyFlow.value,
            onValueChange = {
                if (it.text.length <= 2) {
                    frequencyFlow.value = it
                }
            },
            modifier = Modifier
                .height(20.dp)
                .width(30.dp),
            textStyle = LocalTextStyle.current.copy(
                color = Color.Black,
                fontSize = 16.sp
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        ) { innerTextField ->
            Box {
                innerTextField()
            }
        }
        Text(
            text = "  minutes",
            modifier = Modifier
                .padding(top = Paddings.SmallPadding),
            style = typography.body1
        )
    }

    // The two checkbox states feed straight into the JobConstraints built by both schedule
    // buttons.
    val requiresNetworkFlow = remember {
        mutableStateOf(
            false
        )
    }
    Row(Modifier.padding(top = Paddings.SmallPadding)) {
        Checkbox(checked = requiresNetworkFlow.value, onCheckedChange = {
            requiresNetworkFlow.value = it
        })
        Text(
            text = "  Requires Network",
            modifier = Modifier
                .padding(top = Paddings.SmallPadding),
            style = typography.body1
        )
    }


    val requiresChargingFlow = remember {
        mutableStateOf(
            false
        )
    }
    Row(Modifier.padding(top = Paddings.SmallPadding)) {
        Checkbox(checked = requiresChargingFlow.value, onCheckedChange = {
            requiresChargingFlow.value = it
        })
        Text(
            text = "  Requires Charging",
            modifier = Modifier
                .padding(top = Paddings.SmallPadding),
            style = typography.body1
        )
    }
    // Cancels through the same jobScheduler the schedule buttons use; the scheduler decides which
    // job "existing" refers to.
    CustomButton(
        text = "Cancel Existing Job",
        modifier = Modifier.padding(top = Paddings.MediumPadding),
        onClick = {
            viewModel.jobScheduler.cancel()
        }
    )
    // Reads all four inputs at click time rather than at composition, so it always uses the latest
    // field contents. Both texts must parse as Long before anything is built: "" or "1a" gives
    // null and stops here, while "5" becomes Duration.ofMinutes(5). The frequency Duration is
    // passed to schedulePeriodic before the initial delay Duration.
    CustomButton(
        text = "Schedule Periodic",
        modifier = Modifier.padding(top = Paddings.MediumPadding),
        onClick = {
            val requiresNetwork = requiresNetworkFlow.value
            val requiresCharging = requiresChargingFlow.value
            val initialDelay = initialDelayFlow.value.text.toLongOrNull()
            val frequency = frequencyFlow.value.text.toLongOrNull()
            if (initialDelay == null || frequency == null) {
                // The toast is the only feedback for bad input; nothing is scheduled and the
                // fields keep their text.
                activity.showToast("Enter a valid delay and frequency")
                // The labelled return leaves only the click lambda; the composable itself keeps
                // running as normal.
                return@CustomButton
            }
            JobConstraints.Builder()
            val constraints = JobConstraints(
                requiresNetwork,
                requiresCharging
            )
            val initialDelayDuration = Duration.ofMinutes(initialDelay)
            val frequencyDuration = Duration.ofMinutes(frequency)
            viewModel.jobScheduler.schedulePeriodic(
                constraints,
                frequencyDuration,
                initialDelayDuration
            )
            activity.showToast("Scheduled periodic request!")
        }
    )

    // A single job needs only the delay, so the frequency field is ignored here and an invalid
    // frequency does not block scheduling.
    CustomButton(
        text = "Schedule Single Job",
        modifier = Modifier.padding(top = Paddings.MediumPadding),
        onClick = {
            val requiresNetwork = requiresNetworkFlow.value
            val requiresCharging = requiresChargingFlow.value
            val initialDelay = initialDelayFlow.value.text.toLongOrNull()
            if (initialDelay == null) {
                activity.showToast("Enter a valid delay")
                return@CustomButton
            }
            JobConstraints.Builder()
            val constraints = JobConstraints(
                requiresNetwork,
                requiresCharging
            )
            viewModel.jobScheduler.scheduleSingle(
                constraints,
                Duration.ofMinutes(initialDelay)
            )
            activity.showToast("Scheduled single request!")
        }
    )
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Paddings.LargePadding)
    )
}

/**
 * Fetches the push token asynchronously through the view model and shows it in a dialog once the
 * callback fires.
 */
@Composable
fun SendNotificationComposeView(
    viewModel: MaintenanceViewModel,
    activity: FragmentActivity
) {
    Text(
        text = "Test Send Push Notification",
        modifier = Modifier
            .padding(Paddings.SmallPadding),
        style = typography.h6
    )
    CustomButton(
        text = "Get Push Token",
        onClick = {
            viewModel.fetchPushToken { token ->
                val editText = EditText(activity)
                // toString() turns whatever type the callback supplies into display text.
                editText.setText(token.toString())
                // The classic AlertDialog is built on the activity context, outside Compose, so it
                // is not tied to this composable's recomposition.
                AlertDialog.Builder(activity)
                    .setView(editText)
                    .setPositiveButton(android.R.string.ok, DialogClickListener())
                    .create().show()
            }
        }
    )
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Paddings.LargePadding)
    )
}

/**
 * Exercises viewModel.storage with two writes per save: the typed string, and a map whose list
 * grows on every save.
 */
@Composable
fun StorageTestComposeView(viewModel: MaintenanceViewModel, activity: FragmentActivity) {
    Text(
        text = "Storage Test",
        modifier = Modifier
            .padding(Paddings.SmallPadding),
        style = typography.h6
    )
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Storage is read only when this state is first created; later changes to "key_text_data"
        // are not picked up while the composable stays in composition.
        val textFieldState = remember {
            mutableStateOf(
                TextFieldValue(viewModel.storage.get<String>("key_text_data") ?: "")
            )
        }
        BasicTextField(
            value = textFieldState.value,
            onValueChange = {
                textFieldState.value = it
            },
            modifier = Modifier
                .height(40.dp)
                .width(200.dp),
            textStyle = LocalTextStyle.current.copy(
                color = Color.Black,
                fontSize = 20.sp,
            ),
            singleLine = true
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(start = Paddings.LargePadding)
            ) {
                // Calling the inner text field lambda is what actually draws the editable text
                // inside the padded Box.
                it()
            }
        }
        // The text is written first under "key_text_data", with the value passed before the key,
        // and then the map under "map" is read, extended and written back. If "map" or its entry
        // for key 1 is missing, the list starts empty. The first save stores {1=[1,2,3,4,5]}, and
        // the second stores {1=[1,2,3,4,5,1,2,3,4,5]}, so the list grows by five items on each
        // save. The toast reads the string back from storage rather than echoing the field, which
        // shows whether the round trip worked.
        CustomButton(
            modifier = Modifier
                .height(40.dp)
                .padding(start = Paddings.LargePadding),
            text = "Save",
            onClick = {
                activity.hideKeyboard()
                val value = textFieldState.value.text
                val storage = viewModel.storage
                storage.put(
                    value,
                    "key_text_data"
                )
                val list = ArrayList<Int>()
                storage.get<Map<Int, List<Int>>>("map")?.get(1)?.let {
                    list.addAll(it)
                }
                list.addAll(listOf(1, 2, 3, 4, 5))
                val map = LinkedHashMap<Int, List<Int>>()
                map[1] = list
                storage.put(
                    map,
                    "map"
                )
                activity.showToast("${storage.get<String>("key_text_data")} saved!")
            }
        )
    }
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Paddings.LargePadding)
    )
}

/**
 * Holds the logout button and a field for a custom timeout in minutes, which is handed to the view
 * model as raw text.
 */
@Composable
fun FooterSectionComposeView(
    viewModel: MaintenanceViewModel,
    activity: FragmentActivity
) {
    CustomButton(
        modifier = Modifier
            .padding(top = Paddings.MediumPadding),
        text = "Logout",
        onClick = {
            viewModel.logout()
        }
    )
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Paddings.LargePadding)
    )

    // The timeout is read from storage as a Long on every composition and defaults to 30 when
    // absent. rememberSaveable uses it only on the first composition, and the saved text is
    // restored after the activity is recreated.
    val timeoutValue = viewModel.storage.get<Long>("DEBUG_TIMEOUT_VALUE") ?: 30L
    val currentFieldState = rememberSaveable {
        mutableStateOf(
            timeoutValue.toString()
        )
    }

    Text(
        text = "Set custom timeout value (in minutes):",
        modifier = Modifier
            .padding(Paddings.SmallPadding),
        style = typography.h6
    )

    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The TextFieldValue is rebuilt on each recomposition with the selection at the end of the
        // text, so the cursor always jumps back to the end and any cursor move by the user is
        // lost. The text is not filtered, so it can hold non-digits.
        TextField(
            value = TextFieldValue(currentFieldState.value, TextRange(currentFieldState.value.length)),
            onValueChange = { changedValue ->
                currentFieldState.value = changedValue.text
            },
            modifier = Modifier.width(100.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            )
        )
        // timeoutUpdater() returns a function that is called at once with the unparsed string, so
        // any parsing or validation happens there. The toast repeats the typed text, not a value
        // read back from storage.
        CustomButton(
            modifier = Modifier
                .padding(
                    start = Paddings.LargePadding,
                    top = Paddings.MediumPadding
                ),
            text = "Save",
            onClick = {
                activity.hideKeyboard()
                viewModel.timeoutUpdater()(currentFieldState.value)
                activity.showToast("${currentFieldState.value} is saved")
            }
        )
    }
    // Leaves room at the bottom of the scrolling content so the last button is not flush with the
    // screen edge.
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * Stacks the five sections in a fixed order from top to bottom: crashes, push token, storage, job
 * scheduling, and footer. That order is set by the constraint chain, not by the order of the
 * functions above.
 */
@Composable
fun MaintenanceConstraintLayout(
    viewModel: MaintenanceViewModel,
    activity: FragmentActivity
) {
    // verticalScroll gives the ConstraintLayout unbounded height, so the stacked sections can be
    // taller than the screen.
    ConstraintLayout(Modifier.verticalScroll(rememberScrollState())) {
        // createRefs is destructured into exactly five references, one for each Column below.
        val (refCrash, refNotification, refStorage, refToast, refFooter) = createRefs()
        Column(
            Modifier
                .constrainAs(refCrash) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints sizes the width to the span between the start and end
                    // links. The padding is applied after constrainAs, so it insets the content
                    // within that width.
                    width = Dimension.fillToConstraints
                }
                .padding(
                    start = Paddings.LargePadding,
                    top = Paddings.LargePadding,
                    end = Paddings.LargePadding
                )
        ) {
            CrashAppComposeView(viewModel)
            NdkCrashAppComposeView(viewModel)
        }
        Column(
            Modifier
                .constrainAs(refNotification) {
                    // Each section's top is linked to the bottom of the one before it. Inserting,
                    // removing or reordering a section means relinking the section that follows
                    // it, or the layout will overlap.
                    top.linkTo(refCrash.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .padding(start = Paddings.LargePadding, end = Paddings.LargePadding),
            verticalArrangement = Arrangement.Center
        ) {
            // The sections below receive the activity because they show toasts, dialogs or hide
            // the keyboard, while the crash sections need only the view model.
            SendNotificationComposeView(viewModel, activity)
        }
        Column(
            Modifier
                .constrainAs(refStorage) {
                    top.linkTo(refNotification.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .padding(start = Paddings.LargePadding, end = Paddings.LargePadding),
            verticalArrangement = Arrangement.Center
        ) {
            StorageTestComposeView(viewModel, activity)
        }
        Column(
            Modifier
                .constrainAs(refToast) {
                    top.linkTo(refStorage.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .padding(start = Paddings.LargePadding, end = Paddings.LargePadding),
            verticalArrangement = Arrangement.Center
        ) {
            ScheduleToastComposeView(
                viewModel = viewModel,
                activity = activity
            )
        }
        Column(
            Modifier
                .constrainAs(refFooter) {
                    top.linkTo(refToast.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .padding(start = Paddings.LargePadding, end = Paddings.LargePadding),
            verticalArrangement = Arrangement.Center
        ) {
            FooterSectionComposeView(viewModel, activity)
        }
    }
}
