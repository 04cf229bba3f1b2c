/*
 * Binds the item_cart layout, a MaterialCardView with eight text views, to typed fields. Three of
 * them serve as decrease, increase and remove controls, and five show an emoji, name, unit price,
 * line total and quantity. bind resolves all eight by id beneath the root, in field order, and
 * builds the binding only if none is missing; the two inflate methods create the card first and
 * then call bind. Click handling and the text shown are left to the code that holds the binding.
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

public final class ItemCartBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as TextView although named as a button; any TextView, including a Button, satisfies
   * the lookup, and clicks must be wired by the caller.
   */
  @NonNull
  public final TextView btnCartDecrease;

  @NonNull
  public final TextView btnCartIncrease;

  @NonNull
  public final TextView btnRemoveItem;

  @NonNull
  public final TextView tvCartItemEmoji;

  @NonNull
  public final TextView tvCartItemName;

  @NonNull
  public final TextView tvCartItemPrice;

  @NonNull
  public final TextView tvCartItemTotal;

  @NonNull
  public final TextView tvCartQty;

  private ItemCartBinding(@NonNull MaterialCardView rootView, @NonNull TextView btnCartDecrease,
      @NonNull TextView btnCartIncrease, @NonNull TextView btnRemoveItem,
      @NonNull TextView tvCartItemEmoji, @NonNull TextView tvCartItemName,
      @NonNull TextView tvCartItemPrice, @NonNull TextView tvCartItemTotal,
      @NonNull TextView tvCartQty) {
    this.rootView = rootView;
    this.btnCartDecrease = btnCartDecrease;
    this.btnCartIncrease = btnCartIncrease;
    this.btnRemoveItem = btnRemoveItem;
    this.tvCartItemEmoji = tvCartItemEmoji;
    this.tvCartItemName = tvCartItemName;
    this.tvCartItemPrice = tvCartItemPrice;
    this.tvCartItemTotal = tvCartItemTotal;
    this.tvCartQty = tvCartQty;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    // The card inflated this way has no parent, so a caller that later adds it to a list or layout
    // supplies the layout params at that point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true the parent must be non-null, since addView below is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With eight lookups, a missing tvCartQty is only detected after the first seven succeed; id
    // then equals R.id.tvCartQty and the exception names it.
    missingId: {
      id = R.id.btnCartDecrease;
      TextView btnCartDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btnCartDecrease == null) {
        break missingId;
      }

      id = R.id.btnCartIncrease;
      TextView btnCartIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnCartIncrease == null) {
        break missingId;
      }

      id = R.id.btnRemoveItem;
      TextView btnRemoveItem = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveItem == null) {
        break missingId;
      }

      id = R.id.tvCartItemEmoji;
      TextView tvCartItemEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemEmoji == null) {
        break missingId;
      }

      id = R.id.tvCartItemName;
      TextView tvCartItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemName == null) {
        break missingId;
      }

      id = R.id.tvCartItemPrice;
      TextView tvCartItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemPrice == null) {
        break missingId;
      }

      id = R.id.tvCartItemTotal;
      TextView tvCartItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemTotal == null) {
        break missingId;
      }

      id = R.id.tvCartQty;
      TextView tvCartQty = ViewBindings.findChildViewById(rootView, id);
      if (tvCartQty == null) {
        break missingId;
      }

      // The binding is built only after all eight checks pass, so none of its public fields can be
      // null.
      return new ItemCartBinding((MaterialCardView) rootView, btnCartDecrease, btnCartIncrease,
          btnRemoveItem, tvCartItemEmoji, tvCartItemName, tvCartItemPrice, tvCartItemTotal,
          tvCartQty);
    }
    // Resolves the failing id to a name such as "com.cytabex:id/tvCartQty". An id unknown to
    // the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
