/*
 * Binds the item_chat_message layout, a LinearLayout holding an inner message row, a text bubble,
 * a time label and a sender name, to typed fields. Inflation goes through the two inflate methods,
 * which both end in bind. bind finds each child beneath the root by id and throws naming the first
 * one missing.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout nested inside the root, distinct from rootView. Its lookup uses the generic
   * cast, so a different view type under this id throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutMessageRow;

  @NonNull
  public final TextView tvBubble;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvSenderName;

  private ItemChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMessageRow, @NonNull TextView tvBubble,
      @NonNull TextView tvMessageTime, @NonNull TextView tvSenderName) {
    this.rootView = rootView;
    this.layoutMessageRow = layoutMessageRow;
    this.tvBubble = tvBubble;
    this.tvMessageTime = tvMessageTime;
    this.tvSenderName = tvSenderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits cases where no container exists yet; the returned root carries no layout params from a
    // parent until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layoutMessageRow;
      LinearLayout layoutMessageRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageRow == null) {
        break missingId;
      }

      id = R.id.tvBubble;
      TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvBubble == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      return new ItemChatMessageBinding((LinearLayout) rootView, layoutMessageRow, tvBubble,
          tvMessageTime, tvSenderName);
    }
    // getResourceName resolves the id recorded at the failing lookup, for example
    // R.id.tvMessageTime when that view is absent, into its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
