/*
 * Shows a message with optional actions in an EmptyView centered in a full-screen box; one
 * overload takes a string resource instead of text.
 */
package com.belnotix.coupons.ui.screens

import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun EmptyScreen(@StringRes textResource: Int,
                actions: List<EmptyView.Action>? = null) {

    // Resolves the resource to text, then delegates to the String overload.
    EmptyScreen(stringResource(textResource), actions)
}

@Composable
fun EmptyScreen(message: String,
                actions: List<EmptyView.Action>? = null) {

    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(modifier = Modifier.align(Alignment.Center),
                    factory = { context ->
                        EmptyView(context).apply {
                            // Wrap-content sizing keeps the view at its natural size, so the
                            // center alignment applies.
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                  ViewGroup.LayoutParams.WRAP_CONTENT)
                            // Message and actions are applied only when the factory creates the
                            // view, since no update block is given.
                            show(message, actions)
                    } }
        )
    }
}
