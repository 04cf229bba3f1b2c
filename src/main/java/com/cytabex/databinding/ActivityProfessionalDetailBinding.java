/*
 * Gives typed access to the views of the activity_professional_detail layout. inflate builds that
 * layout and passes its root to bind, and bind can also be called directly on an existing tree.
 * bind looks up each required id in a fixed order and, at the first one that is absent, stops and
 * throws with that id's name. Otherwise it hands every view to the private constructor, which
 * stores them, and getRoot returns the stored root as a CoordinatorLayout.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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
 * Instances exist only after bind has found every view listed below.
 */
public final class ActivityProfessionalDetailBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot. It is cast to CoordinatorLayout only after all child
   * lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as LinearLayout, so the element with this id must be a LinearLayout or a subclass. A
   * Button here would fail the lookup's cast at bind time.
   */
  @NonNull
  public final LinearLayout btnBookProfessional;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Shares its id name with the product screen's layoutContent but is typed NestedScrollView here.
   * Each bind searches only its own root, so one id can name different view types in different
   * layouts.
   */
  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutPortfolio;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the RecyclerView reference is held. This class sets neither an adapter nor a layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final HorizontalScrollView scrollPortfolio;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvBio;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvInitial;

  @NonNull
  public final TextView tvMaskedMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoPortfolio;

  @NonNull
  public final TextView tvNoReviews;

  @NonNull
  public final TextView tvProjects;

  @NonNull
  public final TextView tvRatingBig;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvSpecialization;

  @NonNull
  public final TextView tvVerifiedBadge;

  /**
   * Private and only assigns. Most parameters are TextViews, so an argument swapped in bind's call
   * compiles but binds the wrong views.
   */
  private ActivityProfessionalDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnBookProfessional, @NonNull ImageView ivPhoto,
      @NonNull NestedScrollView layoutContent, @NonNull LinearLayout layoutError,
      @NonNull LinearLayout layoutPortfolio, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvReviews, @NonNull HorizontalScrollView scrollPortfolio,
      @NonNull Toolbar toolbar, @NonNull TextView tvAccuracy, @NonNull TextView tvBio,
      @NonNull TextView tvCity, @NonNull TextView tvCompany, @NonNull TextView tvExperience,
      @NonNull TextView tvInitial, @NonNull TextView tvMaskedMobile, @NonNull TextView tvName,
      @NonNull TextView tvNoPortfolio, @NonNull TextView tvNoReviews,
      @NonNull TextView tvProjects, @NonNull TextView tvRatingBig, @NonNull TextView tvReviewCount,
      @NonNull TextView tvSpecialization, @NonNull TextView tvVerifiedBadge) {
    this.rootView = rootView;
    this.btnBookProfessional = btnBookProfessional;
    this.ivPhoto = ivPhoto;
    this.layoutContent = layoutContent;
    this.layoutError = layoutError;
    this.layoutPortfolio = layoutPortfolio;
    this.progressBar = progressBar;
    this.rvReviews = rvReviews;
    this.scrollPortfolio = scrollPortfolio;
    this.toolbar = toolbar;
    this.tvAccuracy = tvAccuracy;
    this.tvBio = tvBio;
    this.tvCity = tvCity;
    this.tvCompany = tvCompany;
    this.tvExperience = tvExperience;
    this.tvInitial = tvInitial;
    this.tvMaskedMobile = tvMaskedMobile;
    this.tvName = tvName;
    this.tvNoPortfolio = tvNoPortfolio;
    this.tvNoReviews = tvNoReviews;
    this.tvProjects = tvProjects;
    this.tvRatingBig = tvRatingBig;
    this.tvReviewCount = tvReviewCount;
    this.tvSpecialization = tvSpecialization;
    this.tvVerifiedBadge = tvVerifiedBadge;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfessionalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated root is not attached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfessionalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root and not the parent.
    // Attachment, if requested, is done by hand below.
    View root = inflater.inflate(R.layout.activity_professional_detail, parent, false);
    if (attachToParent) {
      // attachToParent as true needs a non-null parent. The view is added before bind runs, so a
      // failing bind still leaves it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfessionalDetailBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it names the lookup that failed.
    int id;
    // Any null lookup breaks out of this block straight to the error path. Lookups run top to
    // bottom, so with both tvBio and tvName missing, tvBio is the one reported.
    missingId: {
      id = R.id.btnBookProfessional;
      // Returns null when no view under rootView has this id; the generic result is cast to
      // LinearLayout.
      LinearLayout btnBookProfessional = ViewBindings.findChildViewById(rootView, id);
      if (btnBookProfessional == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layoutPortfolio;
      LinearLayout layoutPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (layoutPortfolio == null) {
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

      id = R.id.scrollPortfolio;
      HorizontalScrollView scrollPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (scrollPortfolio == null) {
        break missingId;
      }

      // Expects the androidx Toolbar. A platform Toolbar under this id would throw a
      // ClassCastException here instead of reaching the missing-id path.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAccuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tvBio;
      TextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tvInitial;
      TextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }

      id = R.id.tvMaskedMobile;
      TextView tvMaskedMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskedMobile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoPortfolio;
      TextView tvNoPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPortfolio == null) {
        break missingId;
      }

      id = R.id.tvNoReviews;
      TextView tvNoReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReviews == null) {
        break missingId;
      }

      id = R.id.tvProjects;
      TextView tvProjects = ViewBindings.findChildViewById(rootView, id);
      if (tvProjects == null) {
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

      id = R.id.tvSpecialization;
      TextView tvSpecialization = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialization == null) {
        break missingId;
      }

      id = R.id.tvVerifiedBadge;
      TextView tvVerifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedBadge == null) {
        break missingId;
      }

      // Runs only after every lookup returned a view. The root cast here is the last check, and it
      // can still throw if the root is not a CoordinatorLayout.
      return new ActivityProfessionalDetailBinding((CoordinatorLayout) rootView,
          btnBookProfessional, ivPhoto, layoutContent, layoutError, layoutPortfolio, progressBar,
          rvReviews, scrollPortfolio, toolbar, tvAccuracy, tvBio, tvCity, tvCompany, tvExperience,
          tvInitial, tvMaskedMobile, tvName, tvNoPortfolio, tvNoReviews, tvProjects, tvRatingBig,
          tvReviewCount, tvSpecialization, tvVerifiedBadge);
    }
    // Reports the missing view by resource name. For example, a layout without tvBio fails with
    // "Missing required view with ID: com.cytabex:id/tvBio".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never see a binding
    // with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
