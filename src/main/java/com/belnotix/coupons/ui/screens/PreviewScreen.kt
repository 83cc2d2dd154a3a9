/*
 * Renders coupon cards and a design-time preview that fills a list with sample coupons.
 * PreviewCouponsContent nests an inner Scaffold with a snackbar host inside the app's own Scaffold
 * and top bar, then builds one CouponGridItem per sample description in a single-column lazy grid.
 * Each sample Coupon gets random codes and counts from getRandomNumberString and Random.
 * CouponGridItem only reads the coupon's description, code, count and realCount and forwards taps
 * and long presses to its callbacks; it holds no state of its own.
 */
package com.belnotix.coupons.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belnotix.coupons.R
import com.belnotix.coupons.services.Coupon
import com.belnotix.coupons.ui.navigation.AppBar
import com.belnotix.coupons.ui.navigation.Scaffold
import com.belnotix.coupons.util.lang.plus
import kotlin.random.Random

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview(showBackground = true)
private fun PreviewCouponsContent() {
    // Remembered so the same snackbar host and search flag survive recomposition; the coupon list
    // below is not remembered.
    val snackbarHostState = remember { SnackbarHostState() }
    val isSearchable = remember { mutableStateOf(false) }
    // Sample descriptions only; each entry becomes one card, and the list order decides each
    // card's id.
    val itemsList = mutableListOf(
        "Honey Exclusive! Save 20% off sitewide at 1800Flowers.com with promo code 18FHONEY",
        "\uD83C\uDF88 Wilde jij altijd al iets speciaals van jouw huisdier? Iets wat de rest van je leven een leuke en mooie herinnering gaat zijn? Bestel dan nu jouw huisdier op jouw muur als De Nachtwacht! Nu met 20% Korting + Gratis Verzending \uD83C\uDF81",
        "\uD83E\uDE84 Hogwarts Legacy up to -30% + 10% extra code: K4G10EXTRA",
        "￡300 off for DEEBOT N10 PLUS",
        "＄8 off with ＄80+ Purchase",
    )

    // The topBar lambda receives a value from this Scaffold and passes it to AppBar as
    // scrollBehavior; navigateUp is null, and query and onQueryChange are fixed, so the search
    // field cannot change the list.
    Scaffold(
        topBar = {
            AppBar(
                title = "Amazon",
                subtitle = "United States",
                navigateUp = null,
                scrollBehavior = it,
                searchable = isSearchable, onQueryChange = {},
                query = ""
            )
        },
    ) {
        // The outer Scaffold's padding is applied here so the inner Scaffold and grid start below
        // the top bar.
        Box(modifier = Modifier.padding(it).fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The inner Scaffold exists to host the snackbar; its paddings are added to the grid's
            // own 4 dp vertical content padding through the plus operator from util.lang.
            Scaffold(
                snackbarHost = {
                    SnackbarHost(hostState = snackbarHostState)
                },
            ) { paddings ->
                LazyVerticalGrid(
                    columns = GridCells.Fixed(1),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 4.dp) + paddings,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Coupons are built inside the item lambda, so a recomposed item draws new
                    // random code, counts and dealId values.
                    items(itemsList.size) { index ->
                        val text = itemsList[index]
                        // The id is the 1-based position, so the first description gets "1". The
                        // code is 17 to 24 digits, because nextInt excludes the upper bound. Both
                        // counts lie in 500..4999.
                        CouponGridItem(
                            item = Coupon(
                                id = (index + 1).toString(),
                                code = getRandomNumberString(17, 25),
                                count = Random.nextInt(500, 5000),
                                realCount = Random.nextInt(500, 5000),
                                dealId = getRandomNumberString(
                                    5,
                                    12,
                                    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                                ),
                                description = text
                            ), onClick = {}, onLongClick = {}
                        )
                    }
                }
            }
        }
    }
}

/**
 * Card for one coupon. onLongClick defaults to onClick, so a caller that passes only onClick gets
 * the same action for both gestures.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CouponGridItem(
    item: Coupon,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = onClick,
) {
    // combinedClickable comes before padding, so the 8 dp side margins are inside the touch area
    // as well.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onLongClick = { onLongClick() },
                onClick = { onClick() }
            )
            .padding(horizontal = 8.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters: the 2 dp shadow is drawn in the rounded 8 dp shape around the
        // full box, and the 4 dp padding after it insets the content inside that shadow.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp)
                .shadow(2.dp, shape = RoundedCornerShape(8.dp))
                .padding(4.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // The two weighted columns split the row width 1:3, so on a 400 dp wide row the label
            // gets 100 dp and the details get 300 dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // align(CenterVertically) overrides the row's Top alignment for this child only,
                // centring the label against the taller details column.
                Column(
                    modifier = Modifier
                        .weight(0.25f)
                        .padding(8.dp)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        "Popular Deal",
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold
                    )
                }
                // drawBehind is placed before padding, so the dashed line spans the column's full
                // height, including the 8 dp top and bottom padding.
                Column(
                    modifier = Modifier
                        .weight(0.75f)
                        .drawBehind {
                            // Dashed divider along the left edge
                            val strokeWidth = 1.dp.toPx()

                            // The line is drawn at x = 0 with 10 px dashes and 10 px gaps; these
                            // are pixels, not dp, unlike the 1 dp stroke width.
                            drawLine(
                                color = Color.Red,
                                start = Offset(0f, 0f),
                                end = Offset(0f, size.height),
                                strokeWidth = strokeWidth,
                                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                            )
                        }
                        .padding(start = 8.dp, top = 8.dp, bottom = 8.dp),

                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = item.description,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Row(
                        modifier = Modifier.padding(vertical = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.hot_sale),
                            contentDescription = "Discount",
                            modifier = Modifier
                                .size(14.dp),
                        )
                        // The displayed total adds both counters; for example, count 1200 and
                        // realCount 800 show "2000 Uses".
                        Text(
                            "${item.count + item.realCount} Uses",
                            modifier = Modifier.padding(start = 4.dp),
                            color = colorResource(R.color.md_black_1000_54),
                            fontSize = 12.sp
                        )
                    }
                    // The gradient background is clipped to a 3 dp rounded shape, and the padding
                    // after it gives the code text 16 dp and 8 dp of space inside the coloured
                    // area.
                    Box(
                        modifier = Modifier
                            .clickable { }
                            .background(
                                Brush.linearGradient(
                                    listOf(
                                        colorResource(R.color.md_red_dark),
                                        colorResource(R.color.md_red_light)
                                    )
                                ),
                                RoundedCornerShape(3.dp)
                            )
                            .padding(
                                horizontal = 16.dp,
                                vertical = 8.dp
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            item.code,
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}


/**
 * Returns a string whose length is drawn from from until to, with the upper bound excluded, and
 * whose characters come from contain. It requires from < to and a non-empty contain; otherwise the
 * nextInt calls throw IllegalArgumentException.
 */
fun getRandomNumberString(from: Int, to: Int, contain: String = "0123456789"): String {
    // The length comes from the shared default Random, while the characters come from a separate
    // generator.
    val length = Random.nextInt(from, to)
    // That separate generator is seeded with the current time in milliseconds. Two calls within
    // the same millisecond therefore pick the same character sequence, up to the shorter of their
    // lengths.
    val random = Random(System.currentTimeMillis())
    return StringBuilder(length).apply {
        repeat(length) {
            // nextInt(contain.length) yields an index in 0 until length, so every character comes
            // from contain; for example, with the default digits, index 7 appends '7'.
            append(contain[random.nextInt(contain.length)])
        }
    }.toString()
}
