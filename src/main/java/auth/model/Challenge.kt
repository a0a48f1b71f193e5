/*
 * Gson-mapped pairing of an answer string with its type string, both declared non-null.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class Challenge (

  @SerializedName("answer" ) val answer : String,
  @SerializedName("type"   ) val type   : String

)
