/*
 * A single class implements three single-method interfaces. create and apply only forward their
 * argument to static helpers. transform returns the input unchanged with an identity position
 * mapping. The companion builds a KMutableProperty1 reference from an owner class, a name, a
 * signature and flags through kotlin.jvm.internal.Reflection.
 */
package semantics

import androidx.compose.ui.text.AnnotatedString
import app.tango.o.`access$100`
import com.welrorel.protection.functional.`lambda$protection$4`
import com.welrorel.protection.model.`lambda$protection$0`
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.Container
import components.Factory
import input.PositionMapping
import input.TextTransformation
import input.TransformResult
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

/**
 * Shared implementation of several single-method interfaces.
 */
class AnnotatedStringMapper : TextTransformation, `lambda$protection$4`, Factory {

    /**
     * Passes the container straight through and returns the helper's result.
     */
    override fun create(container: Container): Any? = FirebaseSessionsRegistrar.c(container)

    /**
     * The cast fails when o is null or of any other type.
     */
    override fun apply(o: Any?): Any? = `access$100`.c(o as `lambda$protection$0`)

    /**
     * Identity transformation: the text is kept and every offset maps to itself.
     */
    override fun transform(text: AnnotatedString): TransformResult =
        TransformResult(text, PositionMapping.Defaults.identity)

    companion object {
        // JvmStatic lets Java callers invoke this as a static method on the class.
        @JvmStatic
        fun mutableProperty(
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int
        ): KMutableProperty1<*, *> =
            Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
    }
}
