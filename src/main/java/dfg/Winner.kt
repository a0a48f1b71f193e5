package dfg

/** A daily free game's winner. */
data class Winner(
    val name: String,
    val amount: Int,
    val currency: String,
)
