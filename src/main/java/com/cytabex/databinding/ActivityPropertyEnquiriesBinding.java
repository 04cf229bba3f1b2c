/*
 * Binds the activity_property_enquiries layout under a FrameLayout root to four typed fields. The
 * inflate methods create the tree and pass it to bind. bind resolves each child by id in order and
 * builds the immutable holder, or throws NullPointerException naming the first id it could not
 * find.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ActivityPropertyEnquiriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound to R.id.progress, not R.id.progressBar as in the other screens, so the layout must use
   * that exact id.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvEnquiries;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  private ActivityPropertyEnquiriesBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvEnquiries, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.progress = progress;
    this.rvEnquiries = rvEnquiries;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPropertyEnquiriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropertyEnquiriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent serves only for layout parameters, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_property_enquiries, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropertyEnquiriesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // Lookups stop at the first null. With progress missing, rvEnquiries, toolbar and tvEmpty
      // are not checked.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvEnquiries;
      RecyclerView rvEnquiries = ViewBindings.findChildViewById(rootView, id);
      if (rvEnquiries == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityPropertyEnquiriesBinding((FrameLayout) rootView, progress, rvEnquiries,
          toolbar, tvEmpty);
    }
    // The message gives the full name of the missing id, for example com.cytabex:id/rvEnquiries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
