/*
 * Builds a composable grid item body that shows the category at the given index in a white
 * elevated card, 170 dp wide, filled by JdihScreenKategoriCardContent, and passes the category
 * itself to the callback on click.
 */
package com.garvalix.jdihmobile

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun jdihScreenKategoriItemContent(
    items: List<KategoriSatu>,
    onKategoriClick: (KategoriSatu) -> Unit,
): @Composable LazyGridItemScope.(index: Int) -> Unit = { index ->
    val kategori = items[index]
    val onClick = remember<() -> Unit>(onKategoriClick, kategori) {
        {
            // The click lambda is remembered and keyed on both the callback and the category, so
            // it is rebuilt only when either changes, not on every recomposition.
            onKategoriClick(kategori)
        }
    }
    ElevatedCard(
        onClick = onClick,
        modifier = Modifier.width(170.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = 2.dp
        ),
    ) {
        JdihScreenKategoriCardContent(
            kategori = kategori,
        )
    }
}
