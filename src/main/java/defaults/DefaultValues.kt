package defaults

/** Values the app falls back on when its configuration gives none. */
object DefaultValues {
    const val currency = "USD"
}
