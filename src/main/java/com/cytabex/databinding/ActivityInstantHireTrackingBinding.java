/*
 * Binds the instant-hire tracking layout to typed, final references: its root CoordinatorLayout
 * and fifteen views inside it. These are an ImageButton, four MaterialButtons, a CardView, an
 * ImageView, a LinearLayout, a toolbar and six text views. Both inflate overloads inflate the
 * layout and forward the root to bind, which can also wrap a root inflated elsewhere from this
 * layout. bind resolves the views one after another in a fixed order and stops at the first
 * missing one, throwing with its resource name. An instance therefore exists only when all fifteen
 * views were found, and its references are fixed from then on.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityInstantHireTrackingBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout, the class bind requires the root to be.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain ImageButton rather than a MaterialButton like the other buttons, so the view
   * under R.id.btnCall only has to be an ImageButton.
   */
  @NonNull
  public final ImageButton btnCall;

  @NonNull
  public final MaterialButton btnCancelJob;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnEndWork;

  @NonNull
  public final MaterialButton btnPayNow;

  @NonNull
  public final CardView cardOtp;

  @NonNull
  public final ImageView ivWorkerPhoto;

  @NonNull
  public final LinearLayout layoutWorker;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvEta;

  @NonNull
  public final TextView tvFinalAmount;

  @NonNull
  public final TextView tvOtp;

  @NonNull
  public final TextView tvStatusPill;

  @NonNull
  public final TextView tvWorkerMeta;

  @NonNull
  public final TextView tvWorkerName;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * argument is non-null.
   */
  private ActivityInstantHireTrackingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnCall, @NonNull MaterialButton btnCancelJob,
      @NonNull MaterialButton btnDone, @NonNull MaterialButton btnEndWork,
      @NonNull MaterialButton btnPayNow, @NonNull CardView cardOtp, @NonNull ImageView ivWorkerPhoto,
      @NonNull LinearLayout layoutWorker, @NonNull androidx.appcompat.widget.Toolbar toolbar,
      @NonNull TextView tvEta, @NonNull TextView tvFinalAmount, @NonNull TextView tvOtp,
      @NonNull TextView tvStatusPill, @NonNull TextView tvWorkerMeta,
      @NonNull TextView tvWorkerName) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnCancelJob = btnCancelJob;
    this.btnDone = btnDone;
    this.btnEndWork = btnEndWork;
    this.btnPayNow = btnPayNow;
    this.cardOtp = cardOtp;
    this.ivWorkerPhoto = ivWorkerPhoto;
    this.layoutWorker = layoutWorker;
    this.toolbar = toolbar;
    this.tvEta = tvEta;
    this.tvFinalAmount = tvFinalAmount;
    this.tvOtp = tvOtp;
    this.tvStatusPill = tvStatusPill;
    this.tvWorkerMeta = tvWorkerMeta;
    this.tvWorkerName = tvWorkerName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root stays detached and gets no parent-based layout params.
   */
  @NonNull
  public static ActivityInstantHireTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static ActivityInstantHireTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes the layout params and
    // attachment is left to the check below.
    View root = inflater.inflate(R.layout.activity_instant_hire_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws after the root may already be inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInstantHireTrackingBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    // Each lookup records its ID in id first, so the throw after the block can name the failure.
    // For example, if cardOtp is missing, the five button lookups succeed, id stays at
    // R.id.cardOtp, and the lookups from ivWorkerPhoto onward never run.
    missingId: {
      id = R.id.btnCall;
      ImageButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnCancelJob;
      MaterialButton btnCancelJob = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelJob == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnEndWork;
      MaterialButton btnEndWork = ViewBindings.findChildViewById(rootView, id);
      if (btnEndWork == null) {
        break missingId;
      }

      id = R.id.btnPayNow;
      MaterialButton btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.cardOtp;
      CardView cardOtp = ViewBindings.findChildViewById(rootView, id);
      if (cardOtp == null) {
        break missingId;
      }

      id = R.id.ivWorkerPhoto;
      ImageView ivWorkerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkerPhoto == null) {
        break missingId;
      }

      id = R.id.layoutWorker;
      LinearLayout layoutWorker = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorker == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup result is cast to Toolbar at this assignment, so a view of another
      // class under R.id.toolbar throws ClassCastException rather than breaking out of the block.
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tvFinalAmount;
      TextView tvFinalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalAmount == null) {
        break missingId;
      }

      id = R.id.tvOtp;
      TextView tvOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvOtp == null) {
        break missingId;
      }

      id = R.id.tvStatusPill;
      TextView tvStatusPill = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPill == null) {
        break missingId;
      }

      id = R.id.tvWorkerMeta;
      TextView tvWorkerMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerMeta == null) {
        break missingId;
      }

      id = R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root cast still throws
      // ClassCastException if rootView is not a CoordinatorLayout.
      return new ActivityInstantHireTrackingBinding((CoordinatorLayout) rootView, btnCall,
          btnCancelJob, btnDone, btnEndWork, btnPayNow, cardOtp, ivWorkerPhoto, layoutWorker,
          toolbar, tvEta, tvFinalAmount, tvOtp, tvStatusPill, tvWorkerMeta, tvWorkerName);
    }
    // Converts the failed ID into its package:type/entry resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
