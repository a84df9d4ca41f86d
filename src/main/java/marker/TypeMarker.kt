/*
 * Repeatable source-retention annotation for classes and properties that pairs a type T with a
 * TypeHandler able to accept T.
 */
package marker

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
@Repeatable
annotation class TypeMarker<T, P : TypeHandler<in T>>
