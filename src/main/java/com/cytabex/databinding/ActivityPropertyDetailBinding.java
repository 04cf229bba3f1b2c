/*
 * Holds typed references to the 34 views of the activity_property_detail layout under its
 * CoordinatorLayout root: two buttons, a ChipGroup, a NestedScrollView, three LinearLayouts, a
 * ProgressBar, a RecyclerView, a Toolbar and 24 TextViews. The inflate methods create the tree and
 * delegate to bind. bind resolves every id in turn and only builds the holder once all are found.
 * No state is shared between instances; each one keeps the views of the tree it was bound to for
 * as long as it lives.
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
import com.google.android.material.chip.ChipGroup;

public final class ActivityPropertyDetailBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a CoordinatorLayout rather than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every view field is public and final. Callers may change a view's state, but cannot swap the
   * reference, so it always points into the tree given to bind.
   */
  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnWriteReview;

  /**
   * Declared as the Material ChipGroup type. A view under this id of any other class fails the
   * lookup assignment in bind with ClassCastException.
   */
  @NonNull
  public final ChipGroup layoutAmenities;

  /**
   * A NestedScrollView rather than a plain layout. Code that reads or sets its scroll position
   * goes through this field.
   */
  @NonNull
  public final NestedScrollView layoutContent;

  /**
   * Three LinearLayout fields follow, each needing its own id in the layout. A missing one stops
   * bind just as a missing TextView does.
   */
  @NonNull
  public final LinearLayout layoutImages;

  @NonNull
  public final LinearLayout layoutRentExtra;

  @NonNull
  public final LinearLayout layoutSellExtra;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds only the RecyclerView; its adapter and layout manager must be set by the caller before
   * it shows anything.
   */
  @NonNull
  public final RecyclerView rvPropertyReviews;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAvailable;

  /**
   * Named tvBHK exactly as the layout id. Renaming either side alone makes bind fail on
   * R.id.tvBHK.
   */
  @NonNull
  public final TextView tvBHK;

  @NonNull
  public final TextView tvBalconies;

  @NonNull
  public final TextView tvBathrooms;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFacing;

  @NonNull
  public final TextView tvFloor;

  @NonNull
  public final TextView tvFurnishing;

  @NonNull
  public final TextView tvLeasePeriod;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNegotiable;

  @NonNull
  public final TextView tvNoReviewsYet;

  @NonNull
  public final TextView tvOwnerMobile;

  @NonNull
  public final TextView tvOwnerName;

  @NonNull
  public final TextView tvOwnershipType;

  @NonNull
  public final TextView tvPossession;

  @NonNull
  public final TextView tvPreferredTenant;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvReviewSummary;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the same order as the lookups in bind. Each one arrives non-null, because
   * bind returns early through the error path when any view is missing.
   */
  private ActivityPropertyDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAction, @NonNull Button btnWriteReview,
      @NonNull ChipGroup layoutAmenities, @NonNull NestedScrollView layoutContent,
      @NonNull LinearLayout layoutImages, @NonNull LinearLayout layoutRentExtra,
      @NonNull LinearLayout layoutSellExtra, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPropertyReviews, @NonNull Toolbar toolbar, @NonNull TextView tvAge,
      @NonNull TextView tvArea, @NonNull TextView tvAvailable, @NonNull TextView tvBHK,
      @NonNull TextView tvBalconies, @NonNull TextView tvBathrooms, @NonNull TextView tvDeposit,
      @NonNull TextView tvDescription, @NonNull TextView tvFacing, @NonNull TextView tvFloor,
      @NonNull TextView tvFurnishing, @NonNull TextView tvLeasePeriod,
      @NonNull TextView tvLocation, @NonNull TextView tvNegotiable,
      @NonNull TextView tvNoReviewsYet, @NonNull TextView tvOwnerMobile,
      @NonNull TextView tvOwnerName, @NonNull TextView tvOwnershipType,
      @NonNull TextView tvPossession, @NonNull TextView tvPreferredTenant,
      @NonNull TextView tvPrice, @NonNull TextView tvReviewCount,
      @NonNull TextView tvReviewSummary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnWriteReview = btnWriteReview;
    this.layoutAmenities = layoutAmenities;
    this.layoutContent = layoutContent;
    this.layoutImages = layoutImages;
    this.layoutRentExtra = layoutRentExtra;
    this.layoutSellExtra = layoutSellExtra;
    this.progressBar = progressBar;
    this.rvPropertyReviews = rvPropertyReviews;
    this.toolbar = toolbar;
    this.tvAge = tvAge;
    this.tvArea = tvArea;
    this.tvAvailable = tvAvailable;
    this.tvBHK = tvBHK;
    this.tvBalconies = tvBalconies;
    this.tvBathrooms = tvBathrooms;
    this.tvDeposit = tvDeposit;
    this.tvDescription = tvDescription;
    this.tvFacing = tvFacing;
    this.tvFloor = tvFloor;
    this.tvFurnishing = tvFurnishing;
    this.tvLeasePeriod = tvLeasePeriod;
    this.tvLocation = tvLocation;
    this.tvNegotiable = tvNegotiable;
    this.tvNoReviewsYet = tvNoReviewsYet;
    this.tvOwnerMobile = tvOwnerMobile;
    this.tvOwnerName = tvOwnerName;
    this.tvOwnershipType = tvOwnershipType;
    this.tvPossession = tvPossession;
    this.tvPreferredTenant = tvPreferredTenant;
    this.tvPrice = tvPrice;
    this.tvReviewCount = tvReviewCount;
    this.tvReviewSummary = tvReviewSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPropertyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until it is later
    // added to one, for example by setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropertyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters that match parent
    // without adding the view yet.
    View root = inflater.inflate(R.layout.activity_property_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropertyDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // Lookups follow ASCII order of the id names, so uppercase sorts first. That is why tvBHK is
      // checked before tvBalconies, and which missing id is reported depends on this order.
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnWriteReview;
      Button btnWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteReview == null) {
        break missingId;
      }

      id = R.id.layoutAmenities;
      // findChildViewById returns whatever type the assignment asks for. A view of the wrong class
      // under this id throws ClassCastException here rather than reaching the constructor.
      ChipGroup layoutAmenities = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmenities == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      // Children are found anywhere below the root, so this lookup succeeds even if the scroll
      // view is nested inside another container.
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutImages;
      LinearLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layoutRentExtra;
      LinearLayout layoutRentExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutRentExtra == null) {
        break missingId;
      }

      id = R.id.layoutSellExtra;
      LinearLayout layoutSellExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutSellExtra == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvPropertyReviews;
      RecyclerView rvPropertyReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvPropertyReviews == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      // A missing tvBHK is caught before tvBalconies is even looked up. If both are absent, only
      // tvBHK appears in the message.
      id = R.id.tvBHK;
      TextView tvBHK = ViewBindings.findChildViewById(rootView, id);
      if (tvBHK == null) {
        break missingId;
      }

      id = R.id.tvBalconies;
      TextView tvBalconies = ViewBindings.findChildViewById(rootView, id);
      if (tvBalconies == null) {
        break missingId;
      }

      id = R.id.tvBathrooms;
      TextView tvBathrooms = ViewBindings.findChildViewById(rootView, id);
      if (tvBathrooms == null) {
        break missingId;
      }

      id = R.id.tvDeposit;
      TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFacing;
      TextView tvFacing = ViewBindings.findChildViewById(rootView, id);
      if (tvFacing == null) {
        break missingId;
      }

      id = R.id.tvFloor;
      TextView tvFloor = ViewBindings.findChildViewById(rootView, id);
      if (tvFloor == null) {
        break missingId;
      }

      id = R.id.tvFurnishing;
      TextView tvFurnishing = ViewBindings.findChildViewById(rootView, id);
      if (tvFurnishing == null) {
        break missingId;
      }

      id = R.id.tvLeasePeriod;
      TextView tvLeasePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvLeasePeriod == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvNegotiable;
      TextView tvNegotiable = ViewBindings.findChildViewById(rootView, id);
      if (tvNegotiable == null) {
        break missingId;
      }

      // Each TextView lookup repeats the same pattern: set id, look it up, break out on null.
      // Adding a view means adding a field, a constructor parameter and one such step, kept in the
      // same order.
      id = R.id.tvNoReviewsYet;
      TextView tvNoReviewsYet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReviewsYet == null) {
        break missingId;
      }

      id = R.id.tvOwnerMobile;
      TextView tvOwnerMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerMobile == null) {
        break missingId;
      }

      id = R.id.tvOwnerName;
      TextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerName == null) {
        break missingId;
      }

      id = R.id.tvOwnershipType;
      TextView tvOwnershipType = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnershipType == null) {
        break missingId;
      }

      id = R.id.tvPossession;
      TextView tvPossession = ViewBindings.findChildViewById(rootView, id);
      if (tvPossession == null) {
        break missingId;
      }

      id = R.id.tvPreferredTenant;
      TextView tvPreferredTenant = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredTenant == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvReviewCount;
      TextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = R.id.tvReviewSummary;
      TextView tvReviewSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSummary == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. The cast still throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityPropertyDetailBinding((CoordinatorLayout) rootView, btnAction,
          btnWriteReview, layoutAmenities, layoutContent, layoutImages, layoutRentExtra,
          layoutSellExtra, progressBar, rvPropertyReviews, toolbar, tvAge, tvArea, tvAvailable,
          tvBHK, tvBalconies, tvBathrooms, tvDeposit, tvDescription, tvFacing, tvFloor,
          tvFurnishing, tvLeasePeriod, tvLocation, tvNegotiable, tvNoReviewsYet, tvOwnerMobile,
          tvOwnerName, tvOwnershipType, tvPossession, tvPreferredTenant, tvPrice, tvReviewCount,
          tvReviewSummary, tvTitle);
    }
    // The message carries the resource name of the first missing view, for example
    // com.cytabex:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
