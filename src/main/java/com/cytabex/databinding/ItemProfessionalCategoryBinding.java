/*
 * Holds typed references to the views of the category card layout: the card itself and its count,
 * icon and name text. Both inflate overloads end in bind, which looks up each required child in
 * turn and either builds the holder or throws an exception naming the first missing ID. The root
 * card also serves as cardCategory.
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

public final class ItemProfessionalCategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child, so the
   * layout root must be a MaterialCardView.
   */
  @NonNull
  public final MaterialCardView cardCategory;

  @NonNull
  public final TextView tvCategoryCount;

  @NonNull
  public final TextView tvCategoryIcon;

  @NonNull
  public final TextView tvCategoryName;

  private ItemProfessionalCategoryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardCategory, @NonNull TextView tvCategoryCount,
      @NonNull TextView tvCategoryIcon, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.cardCategory = cardCategory;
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
  public static ItemProfessionalCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfessionalCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by the explicit addView
    // below, so attachToParent true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.item_professional_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfessionalCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the ID just tried, so the
    // exception message names exactly that view.
    missingId: {
      MaterialCardView cardCategory = (MaterialCardView) rootView;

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

      return new ItemProfessionalCategoryBinding((MaterialCardView) rootView, cardCategory,
          tvCategoryCount, tvCategoryIcon, tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
