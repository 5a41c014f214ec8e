package com.garvalix.jdihmobile

// Assigns no key to an item.
object KategoriDetailNoKey : Function1<Any?, Nothing?> {
    /**
     * Ignores its argument and always returns null, whatever the input.
     */
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
