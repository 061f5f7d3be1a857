/*
 * Pairs a key-matching predicate with a method that returns a string key.
 */
package app.result

interface Selector<T> {

    fun matches(key: T): Boolean

    fun getKey(): String
}
