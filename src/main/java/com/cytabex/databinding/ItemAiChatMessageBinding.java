/*
 * Binds the item_ai_chat_message layout, rooted at a LinearLayout, to six typed child views: two
 * images, a row layout, a progress bar, a nested RecyclerView and a text bubble. Instances come
 * only from bind, reached directly or after one of the inflate methods. Once built, every field is
 * non-null, because bind refuses to construct the object while any child is missing.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ItemAiChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGeneratedImage;

  @NonNull
  public final ImageView ivMessageImage;

  @NonNull
  public final LinearLayout layoutBubbleRow;

  @NonNull
  public final ProgressBar progressTyping;

  /**
   * A list nested inside the message item; this binding only hands it out and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final TextView tvBubble;

  private ItemAiChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGeneratedImage, @NonNull ImageView ivMessageImage,
      @NonNull LinearLayout layoutBubbleRow, @NonNull ProgressBar progressTyping,
      @NonNull RecyclerView rvResults, @NonNull TextView tvBubble) {
    this.rootView = rootView;
    this.ivGeneratedImage = ivGeneratedImage;
    this.ivMessageImage = ivMessageImage;
    this.layoutBubbleRow = layoutBubbleRow;
    this.progressTyping = progressTyping;
    this.rvResults = rvResults;
    this.tvBubble = tvBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout width and height attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in field order and stop at the first null. For example, if rvResults is
    // absent, id still holds R.id.rvResults when the block is left, and tvBubble is never
    // searched.
    missingId: {
      id = R.id.ivGeneratedImage;
      // findChildViewById is generic, so the result is cast to ImageView at this assignment; a
      // view with this id but another type throws ClassCastException rather than reaching the null
      // check.
      ImageView ivGeneratedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGeneratedImage == null) {
        break missingId;
      }

      id = R.id.ivMessageImage;
      ImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        break missingId;
      }

      id = R.id.layoutBubbleRow;
      LinearLayout layoutBubbleRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubbleRow == null) {
        break missingId;
      }

      id = R.id.progressTyping;
      ProgressBar progressTyping = ViewBindings.findChildViewById(rootView, id);
      if (progressTyping == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.tvBubble;
      TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvBubble == null) {
        break missingId;
      }

      return new ItemAiChatMessageBinding((LinearLayout) rootView, ivGeneratedImage, ivMessageImage,
          layoutBubbleRow, progressTyping, rvResults, tvBubble);
    }
    // The name reads like "com.cytabex:id/tvBubble", giving package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
