package com.belnotix.coupons.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belnotix.coupons.R

@Composable
fun AboutUsScreen() {
    // Typed with a LazyItemScope receiver so it can be passed straight as the content of item().
    val logoHeaderItem: @Composable LazyItemScope.() -> Unit = { LogoHeader() }
    val horizontalDividerItem: @Composable LazyItemScope.() -> Unit = { Divider(); }
    val horizontalSpaceItem = @Composable {
        Image(painterResource(R.drawable.coupon),
            null,
            modifier = Modifier
                .padding(32.dp)
                .size(100.dp)
        )
    }

    // Call order sets the on-screen order: logo header first, then the divider.
    LazyColumn {
        item(content = logoHeaderItem)
        item(content = horizontalDividerItem)
    }
}
