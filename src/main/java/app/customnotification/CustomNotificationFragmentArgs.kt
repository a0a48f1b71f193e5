/*
 * Turns a navigation argument Bundle into a typed holder for one CustomNotificationData value;
 * fromBundle sets the class loader, then checks key, type and null in that order, throwing instead
 * of returning a partial result.
 */
package app.customnotification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velnedex.ballybet.ui.features.customnotification.CustomNotificationData
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class CustomNotificationFragmentArgs(
    val customNotificationData: CustomNotificationData
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomNotificationFragmentArgs {
            // Set before get so the stored object's class can be loaded when it is rebuilt.
            bundle.classLoader = CustomNotificationFragmentArgs::class.java.classLoader
            val __customNotificationData : CustomNotificationData?
            if (bundle.containsKey("customNotificationData")) {
                // If CustomNotificationData is neither Parcelable nor Serializable, the key being
                // present still ends in UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(CustomNotificationData::class.java) ||
                    Serializable::class.java.isAssignableFrom(CustomNotificationData::class.java)) {
                    __customNotificationData =
                        bundle.get("customNotificationData") as CustomNotificationData?
                    if (__customNotificationData == null) {
                        throw IllegalArgumentException("Argument \"customNotificationData\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CustomNotificationData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key throws, as there is no default value to fall back on.
                throw IllegalArgumentException("Required argument \"customNotificationData\" is missing " +
                    "and does not have an android:defaultValue")
            }
            return CustomNotificationFragmentArgs(__customNotificationData)
        }
    }
}
