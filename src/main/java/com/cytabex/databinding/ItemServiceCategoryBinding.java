/*
 * Binds the item_service_category layout: a MaterialCardView root with count, icon and name
 * TextViews. The two inflate methods create the card and funnel into bind. bind resolves the three
 * ids in order and throws on the first absent one, so a returned binding never has a missing
 * field.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemServiceCategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvCategoryCount;

  @NonNull
  public final TextView tvCategoryIcon;

  @NonNull
  public final TextView tvCategoryName;

  private ItemServiceCategoryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvCategoryCount, @NonNull TextView tvCategoryIcon,
      @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.tvCategoryCount = tvCategoryCount;
    this.tvCategoryIcon = tvCategoryIcon;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the card is added at most once, by the explicit addView when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.item_service_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order here is count, icon, name. If only tvCategoryName is missing, the break happens
    // after two successful lookups and id equals R.id.tvCategoryName.
    missingId: {
      id = R.id.tvCategoryCount;
      TextView tvCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryCount == null) {
        break missingId;
      }

      id = R.id.tvCategoryIcon;
      TextView tvCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryIcon == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a MaterialCardView; any other root type throws
      // ClassCastException.
      return new ItemServiceCategoryBinding((MaterialCardView) rootView, tvCategoryCount,
          tvCategoryIcon, tvCategoryName);
    }
    // Reads the name of whichever id caused the break, which is the only path that reaches this
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
