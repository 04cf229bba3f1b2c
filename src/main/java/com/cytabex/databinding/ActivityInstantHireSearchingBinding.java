/*
 * Binds the instant-hire searching layout to a root LinearLayout and six views inside it: two
 * buttons, a LinearLayout, a progress bar and two text views. Both inflate overloads inflate the
 * layout and pass its root to bind. bind finds the six views in a fixed order and returns a
 * binding only when all are present; otherwise it throws, naming the first absent ID.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityInstantHireSearchingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class, so getRoot returns it without
   * a further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final LinearLayout layoutNoWorker;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final TextView tvSearchSubtitle;

  @NonNull
  public final TextView tvSearchTitle;

  private ActivityInstantHireSearchingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnRetry,
      @NonNull LinearLayout layoutNoWorker, @NonNull ProgressBar searchProgress,
      @NonNull TextView tvSearchSubtitle, @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.layoutNoWorker = layoutNoWorker;
    this.searchProgress = searchProgress;
    this.tvSearchSubtitle = tvSearchSubtitle;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstantHireSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since the root is then added through
   * parent.addView.
   */
  @NonNull
  public static ActivityInstantHireSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false supplies layout params for that parent while
    // deferring attachment to the check below.
    View root = inflater.inflate(R.layout.activity_instant_hire_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstantHireSearchingBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    // A break jumps past the return to the throw, with id left at the failed lookup. For example,
    // if layoutNoWorker is missing, both buttons are found, id stays at R.id.layoutNoWorker, and
    // the last three lookups are skipped.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.layoutNoWorker;
      LinearLayout layoutNoWorker = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoWorker == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.tvSearchSubtitle;
      TextView tvSearchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after all six lookups
      // succeed.
      return new ActivityInstantHireSearchingBinding((LinearLayout) rootView, btnCancel, btnRetry,
          layoutNoWorker, searchProgress, tvSearchSubtitle, tvSearchTitle);
    }
    // Turns the numeric ID into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
