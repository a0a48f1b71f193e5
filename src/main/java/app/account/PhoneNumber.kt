/*
 * Plain class rather than a data class, so two PhoneNumber instances compare equal only by
 * reference.
 */
package app.account

class PhoneNumber(val countryCode: Int,
                  val number: String,
                  val type: String
)
