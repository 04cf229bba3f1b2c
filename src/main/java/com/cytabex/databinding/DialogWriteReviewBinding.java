/*
 * Wraps the review dialog layout so callers get its comment field, reviewer-name field and rating
 * bar as typed final fields beside the root. Both inflate overloads end in bind, which is the only
 * caller of the private constructor. A caller therefore gets either a binding whose three views
 * were all found or an exception naming the first view that was not.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogWriteReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etComment;

  @NonNull
  public final TextInputEditText etReviewerName;

  @NonNull
  public final RatingBar ratingBar;

  private DialogWriteReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etComment, @NonNull TextInputEditText etReviewerName,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.etReviewerName = etReviewerName;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWriteReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWriteReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the parent supply layout params without attaching
    // the view; if attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.dialog_write_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWriteReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.etComment;
      TextInputEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.etReviewerName;
      TextInputEditText etReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (etReviewerName == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // This cast runs only after all three lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view message.
      return new DialogWriteReviewBinding((LinearLayout) rootView, etComment, etReviewerName,
          ratingBar);
    }
    // id still holds the lookup that failed; a layout without ratingBar passes the first two
    // checks and yields a message ending in a name of the form package:id/ratingBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
