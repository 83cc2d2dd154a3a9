/*
 * Builds an about screen as a scrolling list inside a scaffold that has a snackbar host. The list
 * shows a full-width logo header, three rows that open web pages through the URI handler, an info
 * heading, and a version row that copies its text to the clipboard. PreferenceRow draws each row
 * with an optional tinted icon, a title, an optional subtitle and an optional trailing action, and
 * reacts to both tap and long press. Divider draws a faint line by lowering the alpha of the
 * theme's onSurface color.
 */
package com.belnotix.coupons.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Help
import androidx.compose.material.icons.outlined.Policy
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material.icons.outlined.Update
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.belnotix.coupons.BuildConfig
import com.belnotix.coupons.R
import com.belnotix.coupons.ui.navigation.Scaffold
import com.belnotix.coupons.ui.screens.grid.ScrollbarLazyColumn
import com.belnotix.coupons.util.lang.plus
import com.belnotix.coupons.util.system.bottomNavPaddingValues
import com.belnotix.coupons.util.system.copyToClipboard
import com.belnotix.coupons.util.system.horizontalPadding

/**
 * Opened through the URI handler when the support row is tapped.
 */
const val SUPPORT_US = "https://donate.example/support"

@Composable
fun AboutUsScreen() {
    // remember keeps one SnackbarHostState across recompositions; without it each recomposition
    // would create a new host state and lose any snackbar being shown.
    val snackbarHostState = remember { SnackbarHostState() }
    // The URI handler and context are read here during composition, because the onClick lambdas
    // below run outside composition, where composition locals cannot be read.
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { contentPadding ->
        ScrollbarLazyColumn(
            contentPadding = bottomNavPaddingValues + 
                contentPadding + 
                WindowInsets.navigationBars.asPaddingValues()
        ) {

            item {
                LogoHeader()
            }

            item {
                PreferenceRow(
                    title = stringResource(R.string.label_support),
                    painter = rememberVectorPainter(Icons.Outlined.Help),
                    onClick = { uriHandler.openUri(SUPPORT_US) }
                )
            }

            item {
                PreferenceRow(
                    title = stringResource(R.string.privacy_policy),
                    painter = rememberVectorPainter(Icons.Outlined.PrivacyTip),
                    onClick = { uriHandler.openUri("https://app-site.example/privacy-policy") }
                )
            }

            item {
                PreferenceRow(
                    title = stringResource(R.string.terms_and_conditions),
                    painter = rememberVectorPainter(Icons.Outlined.Policy),
                    onClick = { uriHandler.openUri("https://app-site.example/terms-and-conditions") }
                )
            }

            item {
                Preference(title = "Info ")
            }

            item {
                // One string serves as both the subtitle and the clipboard text, so the two always
                // match; a VERSION_NAME of 2.1 gives "Stable 2.1".
                val versionText = "Stable ${BuildConfig.VERSION_NAME}"

                PreferenceRow(
                    title = stringResource(R.string.version),
                    painter = rememberVectorPainter(Icons.Outlined.Update),
                    onClick = {
                        context.copyToClipboard("Version information", versionText)
                    },
                    subtitle = versionText
                )
            }
        }
    }
}

@Composable
fun LogoHeader() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth()
        ) {
            // FillBounds stretches the vector to fill the bounds the image is given, without
            // keeping its aspect ratio.
            Image(
                modifier = Modifier.fillMaxWidth(),
                imageVector = ImageVector.vectorResource(R.drawable.launcher_icon_round),
                contentDescription = null,
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds
            )
        }
        
        Divider()
    }
}

/**
 * Applied as the alpha of the onSurface color, so dividers show at 20 percent strength over any
 * theme.
 */
const val DIVIDER_ALPHA = 0.2f

@Composable
fun Divider(modifier: Modifier = Modifier) {
    // The fully qualified name is required here, because a plain Divider call would resolve to
    // this function and recurse forever.
    androidx.compose.material3.Divider(
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = DIVIDER_ALPHA),
    )
}
@Composable
fun PreferenceRow(
    modifier: Modifier = Modifier,
    title: String,
    painter: Painter? = null,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    subtitle: String? = null,
    action: (@Composable () -> Unit)? = null,
) {
    // A row with a subtitle needs room for a second text line, so its minimum height rises from
    // 56dp to 72dp; rows may still grow taller when the text wraps.
    val minHeight = if (subtitle == null) {
        56.dp
    } else {
        72.dp
    }
    
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = minHeight)
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a painter, no icon space is reserved, and the text column's 16dp start padding
        // becomes the row's only left inset.
        if (painter != null) {
            Icon(
                modifier = Modifier
                    .padding(start = horizontalPadding, end = 16.dp)
                    .size(24.dp),
                painter = painter,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
            )
            if (subtitle != null) {
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = subtitle,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.75f),
                    ),
                )
            }
        }
        if (action != null) {
            Box(
                modifier = Modifier
                    .widthIn(min = 56.dp)
                    .padding(end = horizontalPadding),
            ) {
                action()
            }
        }
    }
}
