/*
 * Binds the item_ai_message layout, a MaterialCardView with an avatar, message text and label, to
 * typed fields. bind takes the card from the root itself and looks up the three text views beneath
 * it. The inflate methods create the root and hand it to bind.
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

public final class ItemAiMessageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, so changing this card's style or colour changes the
   * binding's root.
   */
  @NonNull
  public final MaterialCardView messageCard;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageLabel;

  private ItemAiMessageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView messageCard, @NonNull TextView tvAvatar,
      @NonNull TextView tvMessage, @NonNull TextView tvMessageLabel) {
    this.rootView = rootView;
    this.messageCard = messageCard;
    this.tvAvatar = tvAvatar;
    this.tvMessage = tvMessage;
    this.tvMessageLabel = tvMessageLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup is made for the card, because the root is the card and the child search used
      // below does not match the root view itself. This cast also runs before any id is assigned,
      // so a wrong root type throws ClassCastException, not the missing-view error.
      MaterialCardView messageCard = (MaterialCardView) rootView;

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageLabel;
      TextView tvMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLabel == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both arguments are the same view.
      return new ItemAiMessageBinding((MaterialCardView) rootView, messageCard, tvAvatar, tvMessage,
          tvMessageLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
