/*
 * Maps a grid index to the span chosen for the item at that index, running the span function
 * within the given span scope.
 */
package com.garvalix.jdihmobile

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class JdihScreenSpanLookup<T>(
    private val span: (LazyGridItemSpanScope.(item: T) -> GridItemSpan),
    private val items: List<T>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan {
        return span(scope, items[index])
    }
}
