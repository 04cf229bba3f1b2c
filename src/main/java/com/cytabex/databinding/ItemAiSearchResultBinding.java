/*
 * Binds the item_ai_search_result layout, an androidx CardView with a result image, subtitle and
 * title, to typed fields. Layout creation goes through the inflate methods and always ends in
 * bind. bind resolves the three children by id in field order and either returns a complete
 * binding or throws on the first missing child.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ItemAiSearchResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivResultImage;

  @NonNull
  public final TextView tvResultSubtitle;

  @NonNull
  public final TextView tvResultTitle;

  private ItemAiSearchResultBinding(@NonNull CardView rootView, @NonNull ImageView ivResultImage,
      @NonNull TextView tvResultSubtitle, @NonNull TextView tvResultTitle) {
    this.rootView = rootView;
    this.ivResultImage = ivResultImage;
    this.tvResultSubtitle = tvResultSubtitle;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container: the card is neither attached anywhere nor given
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiSearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every exit from this block except the return is a break, so control reaches the code after
    // it only when a lookup came back null.
    missingId: {
      id = R.id.ivResultImage;
      ImageView ivResultImage = ViewBindings.findChildViewById(rootView, id);
      if (ivResultImage == null) {
        break missingId;
      }

      id = R.id.tvResultSubtitle;
      TextView tvResultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSubtitle == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // The CardView cast holds only when the layout's root element is a CardView or a subclass of
      // it; otherwise ClassCastException is thrown here.
      return new ItemAiSearchResultBinding((CardView) rootView, ivResultImage, tvResultSubtitle,
          tvResultTitle);
    }
    // The result has the form "package:id/entry", for example "com.cytabex:id/tvResultTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
