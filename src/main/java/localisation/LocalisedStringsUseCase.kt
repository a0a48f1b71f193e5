package localisation

/** The localised strings, fetched once and then kept (ProvideLocalisedStringsUseCase). */
interface LocalisedStringsUseCase {
    suspend operator fun invoke(): Map<String, String>?
}
