/*
 * Holds direct references to the views of the activity_product_detail layout, so callers reach
 * them without repeated lookups. A caller either calls inflate, which builds the layout and hands
 * the new root to bind, or calls bind on a view tree it already has. bind resolves every required
 * id under the root in a fixed order and passes the results to the private constructor, which only
 * stores them. If any view is missing, bind stops at the first absent id and throws, so an
 * instance never exists with a missing view.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

/**
 * Final, and built only through bind, so every instance comes from a run in which all required
 * lookups succeeded.
 */
public final class ActivityProductDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root it was given to
   * CoordinatorLayout, so binding a tree with another root type fails with a ClassCastException,
   * but only after every child lookup has succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Views are public final fields rather than getters: each is set once in the constructor from
   * the matching lookup in bind, and callers use the same instance bind found.
   */
  @NonNull
  public final Button btnAddToCart;

  /**
   * Typed as TextView even though the name suggests a button. The lookup casts to the declared
   * type, so the layout element with this id must be a TextView or a subclass (a Button
   * qualifies); any other type fails at bind with a ClassCastException.
   */
  @NonNull
  public final TextView btnDecrease;

  @NonNull
  public final Button btnGoToCart;

  @NonNull
  public final TextView btnIncrease;

  @NonNull
  public final Button btnSubmitReview;

  @NonNull
  public final Button btnWriteReview;

  @NonNull
  public final EditText etReviewComment;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutQty;

  @NonNull
  public final LinearLayout layoutReviews;

  @NonNull
  public final LinearLayout layoutWriteReview;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The five star fields are looked up one by one, and bind requires all five. A layout with only
   * four stars fails at the first missing star id, and no array or loop ties them together.
   */
  @NonNull
  public final TextView star1;

  @NonNull
  public final TextView star2;

  @NonNull
  public final TextView star3;

  @NonNull
  public final TextView star4;

  @NonNull
  public final TextView star5;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCategoryTag;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNoReviews;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductEmoji;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductUnit;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvRatingStars;

  @NonNull
  public final TextView tvRatingValue;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvReviewEligibilityMsg;

  @NonNull
  public final TextView tvReviewsHeader;

  /**
   * Private and purely assigning: it makes no checks and relies on bind to pass only non-null
   * views. Arguments are positional and many share the TextView type, so a swapped pair in bind's
   * call still compiles but wires the wrong views to the fields.
   */
  private ActivityProductDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAddToCart, @NonNull TextView btnDecrease, @NonNull Button btnGoToCart,
      @NonNull TextView btnIncrease, @NonNull Button btnSubmitReview, @NonNull Button btnWriteReview,
      @NonNull EditText etReviewComment, @NonNull ImageView ivProductImage,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutQty,
      @NonNull LinearLayout layoutReviews, @NonNull LinearLayout layoutWriteReview,
      @NonNull ProgressBar progressBar, @NonNull TextView star1, @NonNull TextView star2,
      @NonNull TextView star3, @NonNull TextView star4, @NonNull TextView star5,
      @NonNull Toolbar toolbar, @NonNull TextView tvCategoryTag, @NonNull TextView tvError,
      @NonNull TextView tvNoReviews, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductEmoji, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull TextView tvProductUnit, @NonNull TextView tvQty,
      @NonNull TextView tvRatingStars, @NonNull TextView tvRatingValue,
      @NonNull TextView tvReviewCount, @NonNull TextView tvReviewEligibilityMsg,
      @NonNull TextView tvReviewsHeader) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnDecrease = btnDecrease;
    this.btnGoToCart = btnGoToCart;
    this.btnIncrease = btnIncrease;
    this.btnSubmitReview = btnSubmitReview;
    this.btnWriteReview = btnWriteReview;
    this.etReviewComment = etReviewComment;
    this.ivProductImage = ivProductImage;
    this.layoutContent = layoutContent;
    this.layoutQty = layoutQty;
    this.layoutReviews = layoutReviews;
    this.layoutWriteReview = layoutWriteReview;
    this.progressBar = progressBar;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.toolbar = toolbar;
    this.tvCategoryTag = tvCategoryTag;
    this.tvError = tvError;
    this.tvNoReviews = tvNoReviews;
    this.tvProductDescription = tvProductDescription;
    this.tvProductEmoji = tvProductEmoji;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductUnit = tvProductUnit;
    this.tvQty = tvQty;
    this.tvRatingStars = tvRatingStars;
    this.tvRatingValue = tvRatingValue;
    this.tvReviewCount = tvReviewCount;
    this.tvReviewEligibilityMsg = tvReviewEligibilityMsg;
    this.tvReviewsHeader = tvReviewsHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because the parent is dereferenced
   * to add the view.
   */
  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, because LayoutInflater then
    // returns the inflated root instead of the parent. The parent, when given, still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind throws, the incomplete view has already been
      // added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, which the error message then reports.
    int id;
    // The labeled block is a single failure exit: any lookup that returns null breaks out and
    // skips the constructor call. For example, if tvError and tvQty are both absent, only tvError
    // is reported, since its lookup runs first.
    missingId: {
      id = R.id.btnAddToCart;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. The generic result is cast to the local's declared type.
      Button btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnDecrease;
      TextView btnDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btnGoToCart;
      Button btnGoToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToCart == null) {
        break missingId;
      }

      id = R.id.btnIncrease;
      TextView btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.btnSubmitReview;
      Button btnSubmitReview = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitReview == null) {
        break missingId;
      }

      id = R.id.btnWriteReview;
      Button btnWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteReview == null) {
        break missingId;
      }

      id = R.id.etReviewComment;
      EditText etReviewComment = ViewBindings.findChildViewById(rootView, id);
      if (etReviewComment == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutQty;
      LinearLayout layoutQty = ViewBindings.findChildViewById(rootView, id);
      if (layoutQty == null) {
        break missingId;
      }

      id = R.id.layoutReviews;
      LinearLayout layoutReviews = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviews == null) {
        break missingId;
      }

      id = R.id.layoutWriteReview;
      LinearLayout layoutWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (layoutWriteReview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.star1;
      TextView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      TextView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      TextView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      TextView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      TextView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx Toolbar. A layout that uses the platform android.widget.Toolbar under
      // this id fails the cast here rather than returning null.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCategoryTag;
      TextView tvCategoryTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTag == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNoReviews;
      TextView tvNoReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReviews == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductEmoji;
      TextView tvProductEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvProductEmoji == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductUnit;
      TextView tvProductUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvProductUnit == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvRatingStars;
      TextView tvRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingStars == null) {
        break missingId;
      }

      id = R.id.tvRatingValue;
      TextView tvRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingValue == null) {
        break missingId;
      }

      id = R.id.tvReviewCount;
      TextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = R.id.tvReviewEligibilityMsg;
      TextView tvReviewEligibilityMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewEligibilityMsg == null) {
        break missingId;
      }

      id = R.id.tvReviewsHeader;
      TextView tvReviewsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewsHeader == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root cast to CoordinatorLayout happens here,
      // last, after every child check.
      return new ActivityProductDetailBinding((CoordinatorLayout) rootView, btnAddToCart,
          btnDecrease, btnGoToCart, btnIncrease, btnSubmitReview, btnWriteReview, etReviewComment,
          ivProductImage, layoutContent, layoutQty, layoutReviews, layoutWriteReview, progressBar,
          star1, star2, star3, star4, star5, toolbar, tvCategoryTag, tvError, tvNoReviews,
          tvProductDescription, tvProductEmoji, tvProductName, tvProductPrice, tvProductUnit, tvQty,
          tvRatingStars, tvRatingValue, tvReviewCount, tvReviewEligibilityMsg, tvReviewsHeader);
    }
    // Turns the numeric id into its "package:type/entry" name for the message. For example, a
    // missing tvQty gives "Missing required view with ID: com.cytabex:id/tvQty".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps bind's @NonNull return type honest. A layout
    // mismatch therefore surfaces at bind time instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
