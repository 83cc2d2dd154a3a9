/*
 * Adds two PaddingValues, giving padding whose every edge is the sum of the same edge of each.
 */
package com.belnotix.coupons.util.lang

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.LayoutDirection

/**
 * The sum is worked out on each call rather than stored, so each operand resolves its start and
 * end for the given layout direction first. Example: 16dp start plus 8dp start gives 24dp on the
 * left in left-to-right layouts and on the right in right-to-left ones.
 */
operator fun PaddingValues.plus(other: PaddingValues): PaddingValues = object : PaddingValues {
    override fun calculateLeftPadding(layoutDirection: LayoutDirection) =
        this@plus.calculateLeftPadding(layoutDirection) + other.calculateLeftPadding(layoutDirection)

    override fun calculateTopPadding() = this@plus.calculateTopPadding() + other.calculateTopPadding()

    override fun calculateRightPadding(layoutDirection: LayoutDirection) =
        this@plus.calculateRightPadding(layoutDirection) + other.calculateRightPadding(layoutDirection)

    override fun calculateBottomPadding() = this@plus.calculateBottomPadding() + other.calculateBottomPadding()
}
