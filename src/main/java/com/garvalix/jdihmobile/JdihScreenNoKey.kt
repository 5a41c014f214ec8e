package com.garvalix.jdihmobile

// Assigns no key to an item.
object JdihScreenNoKey : Function1<Any?, Nothing?> {
    /**
     * Ignores its argument and always returns null, even for null input.
     */
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
