/*
 * Maps an index to the key computed for the item at that index.
 */
package com.garvalix.jdihmobile

class JdihScreenKeyLookup<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
