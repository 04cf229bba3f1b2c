/*
 * Holds the inquiry detail screen's views: a CoordinatorLayout root and sixteen typed children,
 * among them a NestedScrollView, two LinearLayouts, a RecyclerView and eight TextViews. Control
 * goes from either inflate overload to bind, which resolves the sixteen ids one after another and
 * calls the private constructor only when all are found. A missing id ends in a
 * NullPointerException naming it. Fields are final, so each instance stays tied to the one tree it
 * was built from, and inflating again yields a new instance over new views.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ActivityInquiryDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnOpenChat;

  @NonNull
  public final Button btnStartProject;

  /**
   * Typed as NestedScrollView, so the lookup of this id expects that class, while the other layout
   * fields here are LinearLayouts.
   */
  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final LinearLayout layoutImages;

  @NonNull
  public final LinearLayout layoutQuoteCard;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvRequirements;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdvanceAmount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvInquiryCode;

  @NonNull
  public final TextView tvProfessional;

  @NonNull
  public final TextView tvProjectType;

  @NonNull
  public final TextView tvQuoteAmount;

  @NonNull
  public final TextView tvQuoteNotes;

  @NonNull
  public final TextView tvStatus;

  /**
   * The argument order must match the call in bind exactly: eight parameters share the TextView
   * type, so a swap would still compile but bind the wrong view to a field.
   */
  private ActivityInquiryDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnOpenChat, @NonNull Button btnStartProject,
      @NonNull NestedScrollView layoutContent, @NonNull LinearLayout layoutImages,
      @NonNull LinearLayout layoutQuoteCard, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvRequirements, @NonNull Toolbar toolbar,
      @NonNull TextView tvAdvanceAmount, @NonNull TextView tvDescription,
      @NonNull TextView tvInquiryCode, @NonNull TextView tvProfessional,
      @NonNull TextView tvProjectType, @NonNull TextView tvQuoteAmount,
      @NonNull TextView tvQuoteNotes, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnOpenChat = btnOpenChat;
    this.btnStartProject = btnStartProject;
    this.layoutContent = layoutContent;
    this.layoutImages = layoutImages;
    this.layoutQuoteCard = layoutQuoteCard;
    this.progressBar = progressBar;
    this.rvRequirements = rvRequirements;
    this.toolbar = toolbar;
    this.tvAdvanceAmount = tvAdvanceAmount;
    this.tvDescription = tvDescription;
    this.tvInquiryCode = tvInquiryCode;
    this.tvProfessional = tvProfessional;
    this.tvProjectType = tvProjectType;
    this.tvQuoteAmount = tvQuoteAmount;
    this.tvQuoteNotes = tvQuoteNotes;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquiryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true; parent only supplies layout params
    // here, and the manual addView that follows needs it non-null.
    View root = inflater.inflate(R.layout.activity_inquiry_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Ids are checked in this fixed order; the first absent one ends the block and is the only
      // one reported.
      id = R.id.btnOpenChat;
      Button btnOpenChat = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenChat == null) {
        break missingId;
      }

      id = R.id.btnStartProject;
      Button btnStartProject = ViewBindings.findChildViewById(rootView, id);
      if (btnStartProject == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutImages;
      LinearLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layoutQuoteCard;
      LinearLayout layoutQuoteCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuoteCard == null) {
        break missingId;
      }

      // progressBar and toolbar are id names also used by other bindings; the search is limited to
      // views under rootView, so the match comes from this tree only.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvRequirements;
      RecyclerView rvRequirements = ViewBindings.findChildViewById(rootView, id);
      if (rvRequirements == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAdvanceAmount;
      TextView tvAdvanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvanceAmount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvInquiryCode;
      TextView tvInquiryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryCode == null) {
        break missingId;
      }

      id = R.id.tvProfessional;
      TextView tvProfessional = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessional == null) {
        break missingId;
      }

      id = R.id.tvProjectType;
      TextView tvProjectType = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectType == null) {
        break missingId;
      }

      id = R.id.tvQuoteAmount;
      TextView tvQuoteAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteAmount == null) {
        break missingId;
      }

      id = R.id.tvQuoteNotes;
      TextView tvQuoteNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteNotes == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // A CoordinatorLayout root is required too, and any other root type fails with
      // ClassCastException; the arguments follow the constructor's parameter order.
      return new ActivityInquiryDetailBinding((CoordinatorLayout) rootView, btnOpenChat,
          btnStartProject, layoutContent, layoutImages, layoutQuoteCard, progressBar, rvRequirements,
          toolbar, tvAdvanceAmount, tvDescription, tvInquiryCode, tvProfessional, tvProjectType,
          tvQuoteAmount, tvQuoteNotes, tvStatus);
    }
    // Converts the leftover id to its resource name for the message; the exception is unchecked,
    // so nothing forces callers to handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
