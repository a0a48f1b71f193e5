package localisation

/** Fetches the localised strings (FetchLocalisedStringsUseCase); null when there are none. */
interface FetchLocalisedStrings {
    suspend operator fun invoke(): Map<String, String>?
}
