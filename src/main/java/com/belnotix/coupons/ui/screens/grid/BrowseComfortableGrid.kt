/*
 * Renders a paging-backed lazy grid whose cells are countries, stores or coupons, each drawn by
 * its own card composable. BrowseComfortableGrid lays out an optional full-width header, loading
 * rows driven by the paging load states, and one cell per item position, passing each loaded item
 * to BrowseComfortableGridItem, which picks the card from the item's runtime type. Click and
 * long-click callbacks pass down unchanged and are called with the item itself. StoreGridItem
 * alone keeps local state: a favorite flag that a long click toggles and writes back onto the
 * Store before its callback runs.
 */
package com.belnotix.coupons.ui.screens.grid

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.belnotix.coupons.R
import com.belnotix.coupons.services.Country
import com.belnotix.coupons.services.Coupon
import com.belnotix.coupons.services.Store
import com.belnotix.coupons.util.lang.plus

/**
 * Builds the grid from top to bottom in a fixed order: header, prepend spinner, item cells, then
 * the refresh or append spinner. Moving these blocks changes where the spinners appear relative to
 * the items.
 */
@Composable
fun <V: Any> BrowseComfortableGrid(
    itemsList: LazyPagingItems<V>,
    header: (@Composable () -> Unit)? = null,
    columns: GridCells,
    contentPadding: PaddingValues,
    onItemClick: (V) -> Unit,
    onItemLongClick: (V) -> Unit
) {
    // The fixed 8dp horizontal and 4dp vertical inset is combined with the caller's padding
    // through the imported plus, so callers pass only their own extra space.
    LazyVerticalGrid(
        columns = columns,
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp) + contentPadding,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Optional header spanning the whole row.
        if (header != null) {
            // maxLineSpan makes the header take a whole row for any column count, such as three or
            // five.
            item(span = { GridItemSpan(maxLineSpan) }) { header() }
        }

        // Loading indicator while items are being prepended.
        if (itemsList.loadState.prepend is LoadState.Loading) {
            // Shown above the items only while earlier pages load, so existing cells are pushed
            // down rather than replaced.
            item(span = { GridItemSpan(maxLineSpan) }) {
                BrowseSourceLoadingItem()
            }
        }
        // itemCount counts every position the pager knows, including ones not yet loaded. Indexing
        // itemsList also tells the pager which position is being shown, which lets it load further
        // pages. A null slot leaves its cell empty instead of drawing a card.
        items(
            count = itemsList.itemCount
        ) { index ->
            itemsList[index]?.let {
                BrowseComfortableGridItem(
                    it,
                    onItemClick,
                    onItemLongClick
                )
            }
        }

        // Loading indicator while refreshing or appending.
        if (itemsList.loadState.refresh is LoadState.Loading || itemsList.loadState.append is LoadState.Loading) {
            // A single trailing row covers both a full reload and the next page. On a first load
            // with zero items, it is the only row under the header.
            item(span = { GridItemSpan(maxLineSpan) }) {
                BrowseSourceLoadingItem()
            }
        }
    }
}

/**
 * Only Country, Store and Coupon match a branch, and any other item type draws nothing.
 * onLongClick defaults to onClick, so a long press repeats the click when no separate handler is
 * given.
 */
@Composable
fun <V: Any> BrowseComfortableGridItem(
    item: V,
    onClick: (V) -> Unit = {},
    onLongClick: (V) -> Unit = onClick
) {
    // Each branch casts both callbacks to the matched type. The casts are unchecked, so they do
    // not verify the lambdas' parameter type at this point.
    when(item) {
        is Country -> CountryGridItem(
            item = item,
            onClick = onClick as (Country) -> Unit,
            onLongClick = onLongClick as (Country) -> Unit
        )
        is Store -> StoreGridItem(
            item = item,
            onClick = onClick as (Store) -> Unit,
            onLongClick = onLongClick as (Store) -> Unit
        )
        is Coupon -> CouponGridItem(
            item = item,
            onClick = onClick as (Coupon) -> Unit,
            onLongClick = onLongClick as (Coupon) -> Unit
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CountryGridItem(
    item: Country,
    onClick: (Country) -> Unit = {},
    onLongClick: (Country) -> Unit = onClick
) {
    // combinedClickable is first in the chain, so the whole card, padding included, reacts to
    // taps. The remembered lambdas are rebuilt only when the callback or the item changes. The
    // background is painted before the shadow layer, so the rounded clip applies only to what is
    // drawn after it.
    Column(
        modifier = Modifier
            .combinedClickable(
                onLongClick = remember(onLongClick, item) { { onLongClick(item) } },
                onClick = remember(onClick, item) { { onClick(item) } }
            )
            .padding(0.dp)
            .background(colorResource(R.color.yinyang_inverseOnSurface))
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(8.dp),
                clip = true,
                ambientColor = colorResource(R.color.md_grey_800_40)
            )
            .padding(6.dp)
    ) {
        // The country's logo path is appended to a fixed base address to form the flag image
        // source.
        ItemCover(
            cover = {
                GridItemCover.Flag(
                    modifier = Modifier
                        .fillMaxWidth()
                        .drawWithContent { drawContent() },
                    data = "https://assets.example${item.logo}"
                )
            }
        )
        // Country name in large bold text, with its code below in smaller light text, both
        // centered across the card.
        Text(
            text = item.name,
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
        Text(
            text = item.code,
            modifier = Modifier
                .padding(top = 4.dp, bottom = 6.dp)
                .fillMaxWidth(),
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center
            )
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StoreGridItem(
    item: Store,
    onClick: (Store) -> Unit = {},
    onLongClick: (Store) -> Unit = onClick
) {
    // The favorite flag is copied into local state for each item, so the badge and tint follow
    // long clicks directly and a cell that gets another store takes that store's flag.
    val favorite = remember(item) { mutableStateOf(item.favorite) }
    // Resolved during composition because colorResource is composable and cannot be called inside
    // the draw lambda below.
    val onSurface = colorResource(R.color.midnightdusk_onBackground)
    // These click lambdas are not remembered, so they are recreated on every recomposition of the
    // card.
    val modifier = Modifier
        .combinedClickable(
            onClick = { onClick(item) },
            // A long click toggles the favorite flag before notifying the caller.
            onLongClick = {
                favorite.value = !favorite.value
                item.favorite = favorite.value
                onLongClick(item)
            }
        )
    // The lambda reads favorite.value while drawing, so toggling the flag repaints the tint
    // without rebuilding the lambda. It is keyed on the state object, which changes only when a
    // new item arrives. A favorite gets a faint 5% alpha wash, and any other store gets a fully
    // transparent rect.
    val drawBackground = remember(favorite, onSurface) {
        { drawScope: DrawScope ->
            drawScope.drawRect(
                color = if (favorite.value)
                    onSurface.copy(alpha = 0.05f)
                else onSurface.copy(alpha = 0.0f)
            )
        }
    }
    Column (
        modifier = modifier
            .drawBehind(drawBackground)
            .padding(6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The badge reads the same state as the tint, so both change in the same frame after a
            // long click.
            ItemCover(
                cover = {
                    GridItemCover.Flag(
                        modifier = Modifier
                            .fillMaxWidth()
                            .drawWithContent { drawContent() },
                        data = item.logo,
                        shape = RoundedCornerShape(5.dp)
                    )
                },
                badgesStart = {
                    InLibraryBadge(enabled = favorite.value)
                }
            )

        }

        // Only the name is shown under the store logo; stores have no code line, unlike country
        // cards.
        Text(
            text = item.name,
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CouponGridItem(
    item: Coupon,
    onClick: (Coupon) -> Unit = {},
    onLongClick: (Coupon) -> Unit = onClick
) {
    // Coupon card with a shadowed box split into a label column and a details column. Both
    // callbacks are remembered per item, as in CountryGridItem.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = remember(onClick, item) { { onClick(item) } },
                onLongClick = remember(onLongClick, item) { { onLongClick(item) } }
            )
            .padding(horizontal = 8.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp)
                .shadow(
                    elevation = 1.dp,
                    shape = RoundedCornerShape(3.dp),
                    ambientColor = colorResource(R.color.midnightdusk_outline),
                    spotColor = colorResource(R.color.midnightdusk_outline),
                )
                .padding(4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weights give this column a quarter of the row width and the details three
                // quarters. Its own CenterVertically overrides the Row's Top alignment.
                Column (
                    modifier = Modifier
                        .weight(0.25f)
                        .padding(8.dp)
                        .align(Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Combines both counters. For example, 800 + 300 = 1100 gives "Popular Deal",
                    // while exactly 1000 is not above the limit and gives "Hot Deal".
                    Text(
                        text = if (item.count + item.realCount > 1000) "Popular Deal" else "Hot Deal",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                // The 4dp vertical padding comes before drawBehind, so the divider is inset at top
                // and bottom. The later padding then moves the text 8dp away from the line.
                Column (
                    modifier = Modifier
                        .weight(0.75f)
                        .padding(vertical = 4.dp)
                        .drawBehind {
                            // A 1dp light grey vertical line at x = 0, running the padded height,
                            // separates the label from the details.
                            drawLine(
                                color = Color.LightGray,
                                start = Offset(0f, 0f),
                                end = Offset(0f, size.height),
                                strokeWidth = 1.dp.toPx()
                            )
                        }
                        .padding(start = 8.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = item.description,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Row (
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                    ) {
                        Image(
                            painter = painterResource(R.drawable.hot_sale),
                            contentDescription = "Discount",
                            modifier = Modifier
                                .size(14.dp)
                        )
                        // Shows the same sum used for the label, such as "1100 Uses" for the
                        // example above.
                        Text(
                            text = "${item.count + item.realCount} Uses",
                            modifier = Modifier
                                .padding(start = 4.dp),
                            color = colorResource(R.color.md_black_1000_54),
                            fontSize = 12.sp
                        )
                    }
                    // Offset.Infinite stretches the gradient to the box's far corner, so the red
                    // shades run diagonally across the code chip. Clamp keeps the end colors
                    // beyond that range.
                    Box(
                        modifier = Modifier
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        colorResource(R.color.md_red_dark),
                                        colorResource(R.color.md_red_light)
                                    ),
                                    start = Offset.Zero,
                                    end = Offset.Infinite,
                                    tileMode = TileMode.Clamp
                                ),
                                shape = RoundedCornerShape(3.dp)
                            )
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = item.code,
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun BrowseSourceLoadingItem() {
    // Full-width row with a centered spinner and 16dp of vertical space. The grid uses it as a
    // full-span item for both the top and bottom loading rows.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        CircularProgressIndicator()
    }
}
