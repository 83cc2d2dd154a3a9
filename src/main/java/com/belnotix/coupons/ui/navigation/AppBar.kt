/*
 * Draws a top bar with optional up navigation, the caller's actions and a search toggle, with a
 * search row that slides open below it. The string overload builds its title with AppBarTitle and
 * passes everything else to the slot overload, which does the drawing. Whether search is open
 * lives in a MutableState owned by the caller. The search icon sets it to true, and the close
 * button sets it to false and clears the query. The query text is not stored here, so the caller
 * must pass each new value back in as query for typing to show.
 */
package com.belnotix.coupons.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belnotix.coupons.R

/**
 * Turns a nullable title and subtitle into a title slot through AppBarTitle and hands everything
 * else to the slot overload unchanged.
 */
@Composable
fun AppBar(
    modifier: Modifier = Modifier,
    title: String?,
    subtitle: String? = null,
    navigateUp: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    navigationIcon: ImageVector = Icons.Default.ArrowBack,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    onQueryChange: (String) -> Unit,
    query: String,
    searchable: MutableState<Boolean>,
) {
    // The same MutableState object is passed on, so writes made by the search and close buttons
    // reach the caller's state.
    AppBar(
        modifier = modifier,
        titleContent = { AppBarTitle(title, subtitle) },
        navigateUp = navigateUp,
        navigationIcon = navigationIcon,
        actions = actions,
        scrollBehavior = scrollBehavior,
        onQueryChange = onQueryChange,
        query = query,
        isSearchExpanded = searchable
    )
}

/**
 * Draws the bar and the search row; the caller's searchable state decides whether the row is
 * shown.
 */
@Composable
fun AppBar(
    modifier: Modifier = Modifier,
    titleContent: @Composable () -> Unit,
    navigateUp: (() -> Unit)? = null,
    navigationIcon: ImageVector = Icons.Default.ArrowBack,
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
    onQueryChange: (String) -> Unit,
    query: String,
    isSearchExpanded: MutableState<Boolean>,
) {
    // The search row is in the same Column as the bar, so when it is visible its height adds to
    // the bar's instead of covering it.
    Column(modifier = modifier) {
        // In the actions slot the caller's actions come first and the search icon is added after
        // them on every call, so search is offered on every screen that uses this bar.
        TopAppBar(
            title = titleContent,
            navigationIcon = {
                if (navigateUp != null) {
                    // The up button only appears when navigateUp is non-null.
                    IconButton(onClick = navigateUp) {
                        Icon(
                            imageVector = navigationIcon,
                            contentDescription = stringResource(R.string.abc_action_bar_up_description),
                            tint = Color.White
                        )
                    }
                } else {
                    // Without up navigation the slot holds the app's logo, so the title starts in
                    // the same place whether or not up navigation is given.
                    IconButton(onClick = {}, modifier = Modifier.padding(end = 0.dp), content = appLogo)
                }
            },
            actions = {
                actions()
                IconButton(onClick = { isSearchExpanded.value = true }, content = searchIcon)
            },
            backgroundColor = colorResource(R.color.background_bar),
            contentColor = Color.White,
            elevation = 0.dp
        )

        // Reading isSearchExpanded.value here means a change from either button recomposes this
        // part and runs the show or hide animation.
        AnimatedVisibility(visible = isSearchExpanded.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp)
                    .background(colorResource(R.color.background_bar)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val style = TextStyle.Default.copy(
                    color = Color.White, // Force white font
                    fontSize = 16.sp
                )
                // The field is controlled: it shows query and reports each edit through
                // onQueryChange, so the caller's state is the only copy of the text.
                LightGrayPlaceholderTextField(
                    modifier = Modifier
                        .weight(1f)
                        .padding(16.dp),
                    value = query,
                    onValueChange = { onQueryChange(it) },
                    placeholder = "Search...",
                    textStyle = style,
                    cursorBrush = SolidColor(Color.White),
                )
                // Closing hides the row and sends an empty query, so any filtering driven by the
                // query goes back to the unfiltered state.
                IconButton(onClick = {
                    isSearchExpanded.value = false
                    onQueryChange("")
                }, content = closeIcon)
            }
        }
    }
}

/**
 * A basic text field with a gray placeholder drawn on top of it while the value is empty.
 */
@Composable
fun LightGrayPlaceholderTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    textStyle: TextStyle,
    cursorBrush: Brush
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on value, so the derived flag is rebuilt for each new value: for "" it is true and the
    // hint shows, for "a" it is false and the hint is hidden.
    val isHintVisible by remember(value) { derivedStateOf { value.isEmpty() } }
    // TopStart alignment stacks the placeholder at the same corner where the field's text begins.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The keyboard shows a Search action key because of ImeAction.Search.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions.Default,
            cursorBrush = cursorBrush
        )
        if (isHintVisible) {
            // Reuses the field's text style with only the color changed, so the hint has the same
            // font size as the typed text.
            Text(
                text = placeholder,
                style = textStyle.copy(color = Color.LightGray),
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 0.dp)
                    .background(Color.Transparent)
            )
        }
    }
}

/**
 * Stacks the title over the subtitle and skips any line that is null; when both are null the
 * Column is empty.
 */
@Composable
fun AppBarTitle(title: String?, subtitle: String? = null) {
    Column(
        modifier = Modifier.padding(
            start = 0.dp
        )
    ) {
        if (title != null) {
            // The title is kept to one line at 17sp and ends in an ellipsis when it is too long
            // for the bar.
            Text(
                text = title,
                modifier = Modifier.padding(start = 0.dp),
                color = colorResource(R.color.md_white_1000),
                fontSize = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        if (subtitle != null) {
            // The subtitle uses a dimmer color resource and the theme's bodyMedium style, and is
            // also cut to one line.
            Text(
                text = subtitle,
                color = colorResource(R.color.md_white_1000_50),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
