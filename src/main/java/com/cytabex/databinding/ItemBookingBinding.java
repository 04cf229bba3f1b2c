/*
 * Binds the item_booking layout, a MaterialCardView with a track button and four text views for
 * code, date, service and status, to typed fields. The inflate methods create the card and pass it
 * to bind. bind walks the five ids in order and constructs the binding only when every one of them
 * is found under the root.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemBookingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as Button, so the view with this id must be a Button or a subclass of it for the
   * lookup's cast to succeed.
   */
  @NonNull
  public final Button btnTrack;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvStatus;

  private ItemBookingBinding(@NonNull MaterialCardView rootView, @NonNull Button btnTrack,
      @NonNull TextView tvCode, @NonNull TextView tvDate, @NonNull TextView tvService,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnTrack = btnTrack;
    this.tvCode = tvCode;
    this.tvDate = tvDate;
    this.tvService = tvService;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below rather than here, so the method always returns this layout's
    // root and not the container.
    View root = inflater.inflate(R.layout.item_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a layout missing both tvDate and tvStatus, the chain breaks at tvDate, the earlier of the
    // two, so only that name appears in the exception; tvStatus is reported only once tvDate is
    // present.
    missingId: {
      id = R.id.btnTrack;
      Button btnTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnTrack == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemBookingBinding((MaterialCardView) rootView, btnTrack, tvCode, tvDate,
          tvService, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
