/*
 * Builds a composable list item body that shows the document at the given index in a DokumenCard
 * and passes its idData to the callback on click.
 */
package com.garvalix.jdihmobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

fun jdihScreenDokumenItemContent(
    items: List<DokumenJdih>,
    onDokumenClick: (id: String) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val dokumen = items[index]
    val onClick = remember<() -> Unit>(onDokumenClick, dokumen) {
        {
            onDokumenClick(dokumen.idData)
        }
    }
    DokumenCard(
        dokumen = dokumen,
        onClick = onClick,
    )
}
