/*
 * Composables for a grid item's cover. ItemCover layers an optional row of badges over any cover
 * it is given. GridItemCover.Flag loads an image at a fixed 3:2 ratio with placeholder and error
 * drawables. InLibraryBadge draws the favourite heart only when enabled.
 */
package com.belnotix.coupons.ui.screens.grid

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.belnotix.coupons.R

/**
 * A grid item's cover with its badges over the top start corner.
 */
@Composable
fun ItemCover(
    cover: @Composable () -> Unit,
    badgesStart: (@Composable RowScope.() -> Unit)? = null,
) {
    // Box draws children in order, so the badge row, drawn after the cover, lies on top of it.
    Box {
        cover()
        // With no badges the Row is left out entirely rather than drawn empty.
        if (badgesStart != null) {
            Row(modifier = Modifier.align(Alignment.TopStart).padding(4.dp), content = badgesStart)
        }
    }
}

object GridItemCover {
    /**
     * The image at data, 3:2 like a flag; the placeholder shows while it loads, cover_error when it
     * fails.
     */
    @Composable
    fun Flag(
        modifier: Modifier = Modifier,
        data: Any?,
        shape: Shape = RoundedCornerShape(4.dp),
    ) {
        // aspectRatio sets height from width: 150dp wide gives 100dp tall. Crop fills that box and
        // trims the image's overflow, and clip rounds the corners.
        AsyncImage(
            model = data,
            contentDescription = null,
            modifier = modifier.aspectRatio(3f / 2f).clip(shape),
            placeholder = painterResource(R.drawable.placeholder),
            error = painterResource(R.drawable.cover_error),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * The mark of a store saved in favourites; nothing when it is not.
 */
@Composable
fun InLibraryBadge(enabled: Boolean) {
    // When disabled nothing is emitted, so the badge takes no space in the row.
    if (enabled) {
        Icon(
            imageVector = Icons.Filled.Favorite,
            contentDescription = "Favorite",
            tint = colorResource(R.color.md_red_dark),
            modifier = Modifier.size(20.dp),
        )
    }
}
