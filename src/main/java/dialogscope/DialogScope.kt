package dialogscope

/** Receiver of the dialog type functions (Alert, Custom, ...). */
object DialogScope
