/*
 * Draws the LazyColumn's content and then a 4dp-wide thumb at its right edge. The thumb is sized
 * and placed from the list state's item counts, not from pixel offsets.
 */
package com.belnotix.coupons.ui.screens.grid

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp

/**
 * A LazyColumn with a thin scrollbar at its end while it can scroll.
 */
@Composable
fun ScrollbarLazyColumn(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    content: LazyListScope.() -> Unit,
) {
    // The state is created here and passed to the list, so drawing reads the same layout info the
    // list uses.
    val state = rememberLazyListState()
    val color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
    LazyColumn(
        modifier = modifier.drawWithContent {
            drawContent()
            val info = state.layoutInfo
            val total = info.totalItemsCount
            val visible = info.visibleItemsInfo.size
            // No thumb when everything fits or nothing is laid out.
            if (total > visible && visible > 0) {
                // Example: 10 of 40 items visible in 800px gives a 200px thumb.
                val thumbHeight = size.height * visible / total
                // Position scales the first visible index by the last index that can be first.
                // With that 200px thumb, index 15 of 30 gives 600 * 15 / 30 = 300px. The coerce
                // calls keep the divisor at least 1 and the thumb inside the view.
                val top = (size.height - thumbHeight) * state.firstVisibleItemIndex / (total - visible).coerceAtLeast(1)
                drawRect(color, Offset(size.width - 4.dp.toPx(), top.coerceAtMost(size.height - thumbHeight)), Size(4.dp.toPx(), thumbHeight))
            }
        },
        state = state,
        contentPadding = contentPadding,
        content = content,
    )
}
