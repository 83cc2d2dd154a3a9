/*
 * Binds the common_view_empty layout's root LinearLayout and three of its children into typed,
 * final fields. Both inflate overloads create the view tree and then pass it to bind, which looks
 * each required child up by ID and throws if any is missing. getRoot hands back the root view for
 * placing on screen.
 */
package com.belnotix.coupons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnotix.coupons.R;

public final class CommonViewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final TextView textFace;

  @NonNull
  public final TextView textLabel;

  private CommonViewEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull TextView textFace,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.textFace = textFace;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by hand below. So parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.common_view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking the result. The first null leaves the block
    // at once, so id then names that missing view and later lookups are skipped.
    missingId: {
      id = R.id.actions_container;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.text_face;
      TextView textFace = ViewBindings.findChildViewById(rootView, id);
      if (textFace == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new CommonViewEmptyBinding((LinearLayout) rootView, actionsContainer, textFace,
          textLabel);
    }
    // The numeric ID is turned into its resource name so the error message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
