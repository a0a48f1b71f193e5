package app.firebase

/** Wraps a value in a prefix and suffix, e.g. a host into "https://host/". */
object JsTemplate {
    fun wrap(prefix: String, value: String, suffix: String): String = prefix + value + suffix
}
