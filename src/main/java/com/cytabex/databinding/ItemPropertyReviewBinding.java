/*
 * Holds the views of one review row: a rating bar, text views for admin response, comment, date,
 * reviewer name and role, and a verified tag. Creation goes either through inflate, which builds
 * the row and hands it to bind, or straight through bind on an existing view. bind fills each
 * field or throws naming the first absent ID.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ItemPropertyReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from a generic lookup, so the view with this ID must be a RatingBar or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RatingBar ratingBarReview;

  @NonNull
  public final TextView tvAdminResponse;

  @NonNull
  public final TextView tvReviewComment;

  @NonNull
  public final TextView tvReviewDate;

  @NonNull
  public final TextView tvReviewerName;

  @NonNull
  public final TextView tvReviewerRole;

  @NonNull
  public final TextView tvVerifiedTag;

  private ItemPropertyReviewBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar ratingBarReview, @NonNull TextView tvAdminResponse,
      @NonNull TextView tvReviewComment, @NonNull TextView tvReviewDate,
      @NonNull TextView tvReviewerName, @NonNull TextView tvReviewerRole,
      @NonNull TextView tvVerifiedTag) {
    this.rootView = rootView;
    this.ratingBarReview = ratingBarReview;
    this.tvAdminResponse = tvAdminResponse;
    this.tvReviewComment = tvReviewComment;
    this.tvReviewDate = tvReviewDate;
    this.tvReviewerName = tvReviewerName;
    this.tvReviewerRole = tvReviewerRole;
    this.tvVerifiedTag = tvVerifiedTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPropertyReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row comes back detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPropertyReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns the parent rather than the
    // row, and bind would then search and cast the wrong view; attaching happens afterwards
    // through addView.
    View root = inflater.inflate(R.layout.item_property_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPropertyReviewBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups follow in a fixed order. A missing tvReviewDate, for instance, breaks out
    // after three successes with id equal to R.id.tvReviewDate, and the remaining views are not
    // searched.
    missingId: {
      id = R.id.ratingBarReview;
      RatingBar ratingBarReview = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarReview == null) {
        break missingId;
      }

      id = R.id.tvAdminResponse;
      TextView tvAdminResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminResponse == null) {
        break missingId;
      }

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

      id = R.id.tvReviewerName;
      TextView tvReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewerName == null) {
        break missingId;
      }

      id = R.id.tvReviewerRole;
      TextView tvReviewerRole = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewerRole == null) {
        break missingId;
      }

      id = R.id.tvVerifiedTag;
      TextView tvVerifiedTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedTag == null) {
        break missingId;
      }

      // The unchecked cast requires the root of the row layout to be a LinearLayout.
      return new ItemPropertyReviewBinding((LinearLayout) rootView, ratingBarReview,
          tvAdminResponse, tvReviewComment, tvReviewDate, tvReviewerName, tvReviewerRole,
          tvVerifiedTag);
    }
    // Resolves the failing id into its full resource name for the message; this line is reached
    // only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
