/*
 * Adds one exception to another as suppressed through reflection, calling Throwable.addSuppressed
 * only when the runtime provides it, and supplies Random.Default as a delegate; subclasses may
 * override both.
 */
package throwables

import java.lang.reflect.Method

import kotlin.random.Random

internal open class SuppressionHelper {

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        AddSuppressedHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createDelegate(): Random {
        return Random.Default
    }

    private object AddSuppressedHolder {
        /** java.lang.Throwable.addSuppressed(Throwable) if exists in current runtime. */
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            // The method is matched by name and a single Throwable parameter; if none is found the
            // field is null and addSuppressedSafely does nothing.
            it.name == "addSuppressed" && it.parameterTypes
                .let { it1 -> if (it1.size == 1) it1[0] else null } == Throwable::class.java
        }
    }
}
