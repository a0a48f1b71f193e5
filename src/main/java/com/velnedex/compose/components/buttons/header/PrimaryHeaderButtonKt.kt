/*
 * Defines two header button styles that differ only in theme colours, and a PrimaryHeaderButton
 * that uses two flags to choose between them and the flat exception button. Each variant takes the
 * same modifier, text, style, padding and click handler, and shows a null text as blank.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors

@Composable
fun DefaultPrimaryHeaderButton(
    modifier: Modifier,
    text: String?,
    textStyle: TextStyle,
    contentPadding: PaddingValues,
    onClick: () -> Unit
) {

    val buttonShape  =  RoundedCornerShape(Paddings.MediumPadding)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = ballyColors().primaryButtonBackground,
        contentColor = ballyColors().primaryButtonContent
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        contentPadding = contentPadding,
        colors = colors,
        shape = buttonShape
    ) {
        Text(
            text = text?:"",
            style = textStyle
        )
    }
}

@Composable
fun NewPrimaryHeaderButton(
    modifier: Modifier,
    text: String?,
    textStyle: TextStyle,
    contentPadding: PaddingValues,
    onClick: () -> Unit
) {
    val buttonShape  =  RoundedCornerShape(Paddings.MediumPadding)

    // Uses the same deposit colour pair as HeaderDepositButton, but unlike it takes text style and
    // padding from the caller.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = ballyColors().depositButtonBackground,
        contentColor = ballyColors().depositButtonContent
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        shape = buttonShape,
        contentPadding = contentPadding,
        colors = colors
    ) {
        Text(
            text = text?:"",
            style = textStyle
        )
    }
}

@Composable
fun PrimaryHeaderButton(
    modifier: Modifier,
    text: String?,
    textStyle: TextStyle,
    contentPadding: PaddingValues,
    isDefault : Boolean,
    isNew : Boolean,
    onClick: () -> Unit
) {
    // isNew is checked first and overrides isDefault: isNew true gives the new style whatever
    // isDefault is, isNew false with isDefault true gives the default style, and both false give
    // the exception style.
    if(isNew){
        NewPrimaryHeaderButton(modifier, text, textStyle,contentPadding, onClick )

    }else{
        if(isDefault){
            DefaultPrimaryHeaderButton(modifier, text, textStyle,contentPadding, onClick )
        }else{
            // Only this branch builds its colours here, from the exception tokens. The exception
            // component also sets elevation to zero, while the other two styles keep the default.
            ExceptionsHeaderButtonComponent(modifier, text, textStyle,contentPadding, colours =   ButtonDefaults.buttonColors(
                backgroundColor = ballyColors().exceptionButtonBackground,
                contentColor = ballyColors().exceptionButtonContent
            ), onClick )
        }
    }

}
