/*
 * Maps an index to the content type computed for the item at that index.
 */
package com.garvalix.jdihmobile

class JdihScreenContentTypeLookup<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
