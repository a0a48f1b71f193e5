/*
 * Holds the minimum verified age as text, not a number.
 */
package casino.config

data class AgeVerificationConfigurations(
   val minimumVerifiedAge: String
)
