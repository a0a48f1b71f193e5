package contracts

/** The email domains the form suggests (GetEmailDomainSuggestionsUseCase); null when the call failed. */
interface EmailDomainSuggestionsUseCase {
    suspend operator fun invoke(): List<String>?
}
