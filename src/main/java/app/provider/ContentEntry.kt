package app.provider

/** The footer content of the state-specific configuration: the footer, its links and its texts. */
class ContentEntry(
    val footer: FooterConfig,
    val links: Map<String, String>,
    val localisable: Map<String, String>,
)
