/*
 * A FrameLayout that inflates its layout once and is refilled on each show call. Each call picks a
 * face at random, sets the message, and rebuilds the action buttons from scratch.
 */
package com.belnotix.coupons.ui.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belnotix.coupons.databinding.CommonViewEmptyBinding

/**
 * The full-screen message of a list that has nothing to show: a face, the message, and a button for
 * each action.
 */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * With attachToParent set to true, the inflated layout becomes this view's child.
     */
    private val binding = CommonViewEmptyBinding.inflate(LayoutInflater.from(context), this, true)

    fun show(message: String, actions: List<Action>? = null) {
        // A new face is picked on every call, so showing the same message again can change the
        // face.
        binding.textFace.text = ERROR_FACES.random()
        binding.textLabel.text = message
        // Clearing first keeps repeated show calls from stacking buttons; null or empty actions
        // leave no buttons.
        binding.actionsContainer.removeAllViews()
        actions?.forEach { action ->
            binding.actionsContainer.addView(
                Button(context).apply {
                    setText(action.resId)
                    // The icon sits on the start side: left in left-to-right layouts, right in
                    // right-to-left ones. An iconResId of 0 shows no icon.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(action.iconResId, 0, 0, 0)
                    setOnClickListener(action.listener)
                },
            )
        }
    }

    /**
     * One button's text, start icon and click handler.
     */
    data class Action(
        @StringRes val resId: Int,
        @DrawableRes val iconResId: Int,
        val listener: OnClickListener,
    )

    companion object {
        private val ERROR_FACES = listOf("(･o･;)", "Σ(ಠ_ಠ)", "ಥ_ಥ", "(˘･_･˘)", "(；￣Д￣)", "(･Д･。")
    }
}
