/*
 * Gives typed access to the 15 child views of the activity_service_detail layout. inflate builds
 * the tree from that resource and passes its root to bind. bind searches the root's subtree for
 * each id in declaration order and builds the object only if every search succeeds; otherwise it
 * throws NullPointerException naming the first missing id. The root must be a CoordinatorLayout,
 * which getRoot returns without a cast, and the private constructor assigns every field once.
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

/**
 * Holds references only: it creates no views itself and keeps nothing beyond the root and the 15
 * views found under it.
 */
public final class ActivityServiceDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnBookService;

  @NonNull
  public final Button btnWriteReview;

  /**
   * layoutContent and layoutImages are typed NestedScrollView and LinearLayout; if the layout file
   * uses another class for either id, bind throws ClassCastException at the assignment instead of
   * reporting a missing view.
   */
  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final LinearLayout layoutImages;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as RecyclerView so callers can reach its adapter and layout manager methods without
   * casting; the same class-match rule applies.
   */
  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoReviews;

  @NonNull
  public final TextView tvRatingBig;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvServiceCategory;

  @NonNull
  public final TextView tvServiceDescription;

  @NonNull
  public final TextView tvServiceDuration;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServicePrice;

  private ActivityServiceDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnBookService, @NonNull Button btnWriteReview,
      @NonNull NestedScrollView layoutContent, @NonNull LinearLayout layoutImages,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvReviews, @NonNull Toolbar toolbar,
      @NonNull TextView tvNoReviews, @NonNull TextView tvRatingBig,
      @NonNull TextView tvReviewCount, @NonNull TextView tvServiceCategory,
      @NonNull TextView tvServiceDescription, @NonNull TextView tvServiceDuration,
      @NonNull TextView tvServiceName, @NonNull TextView tvServicePrice) {
    this.rootView = rootView;
    this.btnBookService = btnBookService;
    this.btnWriteReview = btnWriteReview;
    this.layoutContent = layoutContent;
    this.layoutImages = layoutImages;
    this.progressBar = progressBar;
    this.rvReviews = rvReviews;
    this.toolbar = toolbar;
    this.tvNoReviews = tvNoReviews;
    this.tvRatingBig = tvRatingBig;
    this.tvReviewCount = tvReviewCount;
    this.tvServiceCategory = tvServiceCategory;
    this.tvServiceDescription = tvServiceDescription;
    this.tvServiceDuration = tvServiceDuration;
    this.tvServiceName = tvServiceName;
    this.tvServicePrice = tvServicePrice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere, and the caller must add it to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflating with true would
    // return parent, not the new root that bind needs.
    View root = inflater.inflate(R.layout.activity_service_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btnWriteReview and rvReviews were both absent, the block would be left at btnWriteReview,
    // the second lookup, and rvReviews would never be searched.
    missingId: {
      id = R.id.btnBookService;
      Button btnBookService = ViewBindings.findChildViewById(rootView, id);
      if (btnBookService == null) {
        break missingId;
      }

      id = R.id.btnWriteReview;
      Button btnWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteReview == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvReviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoReviews;
      TextView tvNoReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReviews == null) {
        break missingId;
      }

      id = R.id.tvRatingBig;
      TextView tvRatingBig = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingBig == null) {
        break missingId;
      }

      id = R.id.tvReviewCount;
      TextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = R.id.tvServiceCategory;
      TextView tvServiceCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceCategory == null) {
        break missingId;
      }

      id = R.id.tvServiceDescription;
      TextView tvServiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDescription == null) {
        break missingId;
      }

      id = R.id.tvServiceDuration;
      TextView tvServiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDuration == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvServicePrice;
      TextView tvServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePrice == null) {
        break missingId;
      }

      // The root cast happens only after all 15 children are found, so a layout with a missing
      // child fails with NullPointerException before a wrong root type can raise
      // ClassCastException.
      return new ActivityServiceDetailBinding((CoordinatorLayout) rootView, btnBookService,
          btnWriteReview, layoutContent, layoutImages, progressBar, rvReviews, toolbar, tvNoReviews,
          tvRatingBig, tvReviewCount, tvServiceCategory, tvServiceDescription, tvServiceDuration,
          tvServiceName, tvServicePrice);
    }
    // For a layout without layoutImages, the message reads "Missing required view with ID:
    // com.cytabex:id/layoutImages".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
