/*
 * Holds the three handlers typed as their concrete classes.
 */
package tortelio

class UrlHandlers(
    val defaultUrlHandlerImpl: DefaultUrlHandler,
    val microAppUrlHandlerImpl: MicroAppUrlHandler,
    val selfExclusionUrlHandler: SelfExclusionUrlHandler
)
