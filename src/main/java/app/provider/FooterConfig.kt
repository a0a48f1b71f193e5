package app.provider

/** The footer configuration document, held as it came. */
class FooterConfig
