/*
 * Two Compose alert dialogs tell the user about a denied permission. Each keeps its own remembered
 * visibility flag, which starts true and is cleared by its button. The first dialog hands the
 * click to the caller's onRequestPermission callback before it hides. The second dialog only
 * informs, and it can also be dismissed from outside.
 */
package com.belnotix.coupons.firebase

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.belnotix.coupons.R

/**
 * The button calls onRequestPermission and then hides the dialog. Dismiss requests are ignored, so
 * the button is the one way out. The caller decides which permission request to launch.
 */
@Composable
fun PermissionDialog(
    onRequestPermission: () -> Unit,
) {
    // remember keeps the flag across recompositions. Once the button sets it false, the dialog
    // stays hidden while this call site remains in composition. Leaving and re-entering
    // composition starts the flag at true again.
    var showWarningDialog by remember { mutableStateOf(true) }
    if (showWarningDialog) {
        AlertDialog(
            modifier = Modifier.wrapContentWidth().wrapContentHeight(),
            // The dialog can only be closed through the request button.
            onDismissRequest = {},
            title = { Text(text = "Permission Denied!", style = MaterialTheme.typography.body2) },
            text = { Text(text = "Please give required permission to proceed.", style = MaterialTheme.typography.body2) },
            confirmButton = {
                TextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.midnightdusk_primary),
                        contentColor = Color.White
                    ),
                    onClick = {
                        onRequestPermission()
                        showWarningDialog = false
                    }
                ) {
                    Text(text = "Request Permission", style = MaterialTheme.typography.body2)
                }
            }
        )
    }
}

/**
 * This variant has no callback. Both the button and a dismiss request, such as a back press or a
 * tap outside, set the flag false.
 */
@Composable
fun RationaleDialog() {
    // This state is separate from PermissionDialog's, so hiding one dialog does not affect the
    // other.
    var showWarningDialog by remember { mutableStateOf(true) }
    if (showWarningDialog) {
        AlertDialog(
            modifier = Modifier.wrapContentWidth().wrapContentHeight(),
            onDismissRequest = {
                showWarningDialog = false
            },
            title = { Text(text = "Permission Denied!", style = MaterialTheme.typography.body2) },
            text = { Text(text = "Storage permission is essential for uploading batch files, as certain internal functions of the app depend on it. Without it, uploading batch files will not be possible.", style = MaterialTheme.typography.body2) },
            confirmButton = {
                TextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.midnightdusk_primary),
                        contentColor = Color.White
                    ),
                    onClick = {
                        showWarningDialog = false
                    }
                ) {
                    Text(text = "Okay", style = MaterialTheme.typography.body2)
                }
            }
        )
    }
}
