package details

import android.content.Context
import keyvalue.KeyValueStorage
import login.LoginStorage

/** What a file download is sent with: the app context, the stored settings (environment) and the member. */
class DetailsProvider(
    val context: Context,
    val details: KeyValueStorage,
    val memberStorage: LoginStorage,
)
