package com.velnedex.compose.components.dropDown.devConfigComponent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import com.velnedex.compose.components.buttons.defaults.CustomButton
import com.velnedex.compose.theme.Paddings
import kotlinx.coroutines.launch

/**
 * This composable function produces a Dropdown menu which lists the keys of the given configurations.
 * Selecting an entry only updates the shown text; when the button is clicked, the action of the
 * selected configuration (if any) is executed, followed by buttonAction.
 */
@Composable
fun DropDownMenu(
    environmentConfig: LinkedHashMap<String, () -> Unit>,
    defaultDropDownText: String,
    buttonTitle: String,
    buttonAction: () -> Unit)
{
    val typography = MaterialTheme.typography
    // remember has no key, so a later change to defaultDropDownText does not reset the shown text
    // once composed.
    val selectedText = remember { mutableStateOf(defaultDropDownText) }
    val expanded = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    //Drop down
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .padding(Paddings.SmallPadding)
                .clickable { expanded.value = !expanded.value },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(modifier = Modifier.padding(end = Paddings.MediumPadding),
                text = selectedText.value,
                style = typography.h5
            )
            Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = "")
        }

        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            // LinkedHashMap iterates in insertion order, so menu items appear in the order the
            // entries were added.
            environmentConfig.forEach { it ->
               DropdownMenuItem(onClick = {
                   expanded.value = false
                   selectedText.value = it.key
                   }
               ) {
                   Text(text = it.key)
               }
            }
        }

        // Both actions run in order inside one coroutine, so the configuration action finishes
        // before buttonAction. The scope is tied to this composition and is cancelled when it
        // leaves.
        CustomButton(buttonTitle) { coroutineScope.launch {
                // The selected text is used as the map key, so if nothing was picked and the
                // default text is not a key, the lookup is null and only buttonAction runs. If the
                // default text equals a key, that entry's action runs without any selection.
                environmentConfig[selectedText.value]?.invoke()
                buttonAction.invoke()
        }
        }
    }
}

/**
 * Custom composable to separate Key-Value pairs in different texts.
 * baseAlign is used by both Texts to align the key and the value on the same baseline
 * horizontalArrangement allows to change the alignment of the texts
 * verticalAlignment allows to change the alignment of the texts
 */
@Composable
fun CustomTextRow(key:String, value:String,
                  horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
                  verticalAlignment: Alignment.Vertical = Alignment.Top
    ){
    val typography = MaterialTheme.typography
    val baseAlign = FirstBaseline
    Row(modifier = Modifier.fillMaxWidth().padding(Paddings.SmallPadding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment) {

            // alignBy lines up key and value on their first baseline even though h5 and body1
            // differ in height.
            Text(modifier = Modifier.alignBy(
                alignmentLine = baseAlign
            ),
                text = key,
                style = typography.h5
            )

            Text(modifier = Modifier.alignBy(
                alignmentLine = baseAlign
            ),
                text = value,
                style = typography.body1
            )
        }
}
