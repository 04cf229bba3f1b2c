/*
 * Maps the item_service layout, a MaterialCardView holding one ImageView and five TextViews, to
 * typed fields. inflate creates the layout, optionally adds it to a parent, and delegates to bind.
 * bind checks each id in turn and builds the binding only when all six views exist; otherwise it
 * throws with the first missing id.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemServiceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivServiceImage;

  @NonNull
  public final TextView tvServiceCategory;

  @NonNull
  public final TextView tvServiceEmoji;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServicePrice;

  @NonNull
  public final TextView tvServiceRating;

  private ItemServiceBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivServiceImage,
      @NonNull TextView tvServiceCategory, @NonNull TextView tvServiceEmoji,
      @NonNull TextView tvServiceName, @NonNull TextView tvServicePrice,
      @NonNull TextView tvServiceRating) {
    this.rootView = rootView;
    this.ivServiceImage = ivServiceImage;
    this.tvServiceCategory = tvServiceCategory;
    this.tvServiceEmoji = tvServiceEmoji;
    this.tvServiceName = tvServiceName;
    this.tvServicePrice = tvServicePrice;
    this.tvServiceRating = tvServiceRating;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The one-argument form leaves the card unattached and without parent-derived layout params.
   */
  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument informs the card's layout params. If attachToParent is true and parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order is image, category, emoji, name, price, rating. When several are missing, the
    // exception names the earliest in that order; for example, with emoji and price absent it
    // names tvServiceEmoji.
    missingId: {
      id = R.id.ivServiceImage;
      // Null means no descendant carries the id. A view with the id but another type fails the
      // cast with ClassCastException.
      ImageView ivServiceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceImage == null) {
        break missingId;
      }

      id = R.id.tvServiceCategory;
      TextView tvServiceCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceCategory == null) {
        break missingId;
      }

      id = R.id.tvServiceEmoji;
      TextView tvServiceEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceEmoji == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvServicePrice;
      TextView tvServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePrice == null) {
        break missingId;
      }

      id = R.id.tvServiceRating;
      TextView tvServiceRating = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceRating == null) {
        break missingId;
      }

      // Reached only after all six checks pass. The root cast needs the layout's top element to be
      // a MaterialCardView.
      return new ItemServiceBinding((MaterialCardView) rootView, ivServiceImage, tvServiceCategory,
          tvServiceEmoji, tvServiceName, tvServicePrice, tvServiceRating);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
