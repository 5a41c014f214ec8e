/*
 * Suspends while the list animates to its first item, then sets the top bar's height offset to
 * zero and requests focus.
 */
package com.garvalix.jdihmobile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.ui.focus.FocusRequester

suspend fun kategoriDetailScrollToTop(
    listState: LazyListState,
    scrollBehavior: TopAppBarScrollBehavior,
    focusRequester: FocusRequester,
) {
    listState.animateScrollToItem(0, 0)
    scrollBehavior.state.heightOffset = 0.0f
    focusRequester.requestFocus()
}
