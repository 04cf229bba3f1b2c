/*
 * Wraps the item_product card in an object with typed references to its eleven child views: a
 * Button, an ImageView, a LinearLayout and eight text views. Both inflate overloads build the tree
 * from item_product and pass its root to bind, and bind can also be handed an existing tree. bind
 * looks the ids up one by one in a fixed order. It either builds the holder from the card and all
 * eleven views, or throws a NullPointerException naming the first absent id.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnAddToCart;

  @NonNull
  public final TextView btnDecrease;

  @NonNull
  public final TextView btnIncrease;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final LinearLayout layoutQty;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductEmoji;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductTag;

  @NonNull
  public final TextView tvQty;

  /**
   * Private, reached only from bind once every one of the eleven lookups has returned non-null.
   */
  private ItemProductBinding(@NonNull MaterialCardView rootView, @NonNull Button btnAddToCart,
      @NonNull TextView btnDecrease, @NonNull TextView btnIncrease,
      @NonNull ImageView ivProductImage, @NonNull LinearLayout layoutQty,
      @NonNull TextView tvProductDescription, @NonNull TextView tvProductEmoji,
      @NonNull TextView tvProductName, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductTag, @NonNull TextView tvQty) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.ivProductImage = ivProductImage;
    this.layoutQty = layoutQty;
    this.tvProductDescription = tvProductDescription;
    this.tvProductEmoji = tvProductEmoji;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductTag = tvProductTag;
    this.tvQty = tvQty;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the card take the parent's layout params.
    // addView then attaches it, so bind receives the card rather than the parent. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so when a break leaves this block it still holds the
    // failing id. Views after that one are not looked up.
    missingId: {
      id = R.id.btnAddToCart;
      // The generic lookup casts to Button at assignment, so btnAddToCart must be a Button or a
      // subclass. Another view type with this id throws ClassCastException.
      Button btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnDecrease;
      // btnDecrease and btnIncrease are typed as TextView, so any TextView subclass, Button
      // included, satisfies these lookups.
      TextView btnDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btnIncrease;
      TextView btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.layoutQty;
      LinearLayout layoutQty = ViewBindings.findChildViewById(rootView, id);
      if (layoutQty == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductEmoji;
      TextView tvProductEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvProductEmoji == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductTag;
      TextView tvProductTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTag == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView or this cast throws.
      return new ItemProductBinding((MaterialCardView) rootView, btnAddToCart, btnDecrease,
          btnIncrease, ivProductImage, layoutQty, tvProductDescription, tvProductEmoji,
          tvProductName, tvProductPrice, tvProductTag, tvQty);
    }
    // getResourceName maps the stored id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
