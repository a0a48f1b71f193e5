package app.config4

/**
 * The texts of the environment prompt shown in test builds.
 */
data class FaqDialogContent(
    val body: String,
    val positiveButton: String,
    val negativeButton: String,
    val faqUrl: String,
    val previewMessage: String,
)
