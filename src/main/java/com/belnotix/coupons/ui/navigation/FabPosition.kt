package com.belnotix.coupons.ui.navigation

/**
 * Specifies the position of the floating action button (FAB) in ScaffoldLayout.
 */
@JvmInline
value class FabPosition(private val value: Int) {

    companion object {
        /**
         * Position the Floating Action Button at the center of the bottom of the screen.
         */
        val Center: FabPosition = FabPosition(0)

        /**
         * Position the Floating Action Button at the end of the bottom of the screen.
         */
        val End: FabPosition = FabPosition(1)
    }

    /**
     * Only Center is compared, so any value other than 0 also prints as "FabPosition.End".
     */
    override fun toString(): String =
        if (this == Center) "FabPosition.Center" else "FabPosition.End"
}
