package com.velnedex.compose.components.dialog.types

import dialogscope.DialogScope

/** The scope screens call the dialog types on: AlertDialog.DefaultText(...). */
object AlertDialog : DialogScope
