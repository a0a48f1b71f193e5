package dialogscope

/** Receiver of the dialog type functions (Alert, DefaultText, ...); AlertDialog is the app's one. */
interface DialogScope
