/*
 * Holds the four text views of a simple review row: comment, date, star text and reviewer name.
 * Both inflate overloads end in bind on the inflated row, and callers may also call bind on an
 * existing view. bind requires every child and throws naming the first one it cannot find.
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

public final class ItemReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReviewComment;

  @NonNull
  public final TextView tvReviewDate;

  /**
   * A TextView rather than a RatingBar, so callers show the star rating as text.
   */
  @NonNull
  public final TextView tvReviewStars;

  @NonNull
  public final TextView tvReviewerName;

  private ItemReviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReviewComment,
      @NonNull TextView tvReviewDate, @NonNull TextView tvReviewStars,
      @NonNull TextView tvReviewerName) {
    this.rootView = rootView;
    this.tvReviewComment = tvReviewComment;
    this.tvReviewDate = tvReviewDate;
    this.tvReviewStars = tvReviewStars;
    this.tvReviewerName = tvReviewerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is held false because a true value makes the inflater return the parent instead
    // of the row; attachment follows through addView.
    View root = inflater.inflate(R.layout.item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow constructor order. A row missing only tvReviewerName passes the first three
    // checks and breaks with id set to that last ID.
    missingId: {
      id = R.id.tvReviewComment;
      TextView tvReviewComment = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewComment == null) {
        break missingId;
      }

      id = R.id.tvReviewDate;
      TextView tvReviewDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewDate == null) {
        break missingId;
      }

      id = R.id.tvReviewStars;
      TextView tvReviewStars = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewStars == null) {
        break missingId;
      }

      id = R.id.tvReviewerName;
      TextView tvReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewerName == null) {
        break missingId;
      }

      return new ItemReviewBinding((LinearLayout) rootView, tvReviewComment, tvReviewDate,
          tvReviewStars, tvReviewerName);
    }
    // Converts the failing ID into its full resource name, so the NullPointerException message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
