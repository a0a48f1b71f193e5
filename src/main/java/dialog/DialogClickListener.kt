package dialog

import android.content.DialogInterface

/** A dialog button that just closes the dialog. */
class DialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
