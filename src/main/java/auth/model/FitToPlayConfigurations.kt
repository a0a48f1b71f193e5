/*
 * Gson model of display settings for a fit-to-play screen: title, description and button texts
 * plus two image strings, all nullable Strings defaulting to null.
 */
package auth.model

import com.google.gson.annotations.SerializedName

/**
 * Each text field has a twin with a WithUser suffix, such as fitToPlayTitle and
 * fitToPlayTitleWithUser; memberId is a String here, unlike the Int memberId in ContextResponse.
 */
data class FitToPlayConfigurations (

  @SerializedName("memberId"               ) var memberId               : String? = null,
  @SerializedName("fitToPlayTitle"         ) var fitToPlayTitle         : String? = null,
  @SerializedName("fitToPlayTitleWithUser" ) var fitToPlayTitleWithUser : String? = null,
  @SerializedName("fitToPlayDesc"          ) var fitToPlayDesc          : String? = null,
  @SerializedName("fitToPlayDescWithUser"  ) var fitToPlayDescWithUser  : String? = null,
  @SerializedName("confirmButton"          ) var confirmButton          : String? = null,
  @SerializedName("confirmButtonWithUser"  ) var confirmButtonWithUser  : String? = null,
  @SerializedName("cancelButton"           ) var cancelButton           : String? = null,
  @SerializedName("cancelButtonWithUser"   ) var cancelButtonWithUser   : String? = null,
  @SerializedName("backgroundImage"        ) var backgroundImage        : String? = null,
  @SerializedName("fitToPlayImage"         ) var fitToPlayImage         : String? = null

)
