/*
 * A source whose single suspending load call yields a String.
 */
package casino.recommendations

internal interface BecauseYouPlayedSource {
    suspend fun load(): String
}
