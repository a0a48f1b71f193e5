package vertical

import com.velnedex.ballybet.core.navigation.models.VerticalType
import keyvalue.KeyValueStorage

/** The vertical the user chose (onboarding, state change), kept in the app's key-value store. */
class VerticalProvider(private val storage: KeyValueStorage) {
    fun getVertical(): VerticalType? = storage.get<String>(KEY)?.let(VerticalType::fromString)

    fun setVertical(verticalType: VerticalType) {
        storage.put(verticalType.value, KEY)
    }

    /** The callers' form: null when none is chosen; setting null keeps the stored one. */
    var verticalType: VerticalType?
        get() = getVertical()
        set(value) {
            value?.let(::setVertical)
        }

    private companion object {
        const val KEY = "selected_vertical"
    }
}
