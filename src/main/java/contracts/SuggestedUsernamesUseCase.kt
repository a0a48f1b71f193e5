package contracts

/** Usernames the server suggests for the details entered so far (GetSuggestedUsernamesUseCase). */
interface SuggestedUsernamesUseCase {
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
        dateOfBirth: String,
        postcode: String,
        country: String
    ): List<String>?
}
