/*
 * Binds the referral screen layout's fifteen named views to typed final fields. The inflate
 * overloads build the view tree from activity_referral and always finish in bind, which checks
 * each ID under the root in a fixed order and throws on the first one absent. A returned binding
 * therefore never has a null field, and its root is always a CoordinatorLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ActivityReferralBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Despite its button-like name this field is typed and looked up as a TextView, so only the
   * TextView API is available on it.
   */
  @NonNull
  public final TextView btnCopyCode;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as NestedScrollView; the assignment in bind would throw ClassCastException if the layout
   * used another view type for this ID.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final LinearLayout sectionHistory;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvReferralCode;

  @NonNull
  public final TextView tvReferrals;

  @NonNull
  public final TextView tvWithdrawHint;

  /**
   * Private so that instances come only from bind, which has already confirmed all fifteen views
   * exist.
   */
  private ActivityReferralBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnCopyCode,
      @NonNull Button btnRetry, @NonNull Button btnShare, @NonNull Button btnWithdraw,
      @NonNull LinearLayout historyContainer, @NonNull LinearLayout layoutError,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollContent,
      @NonNull LinearLayout sectionHistory, @NonNull Toolbar toolbar, @NonNull TextView tvCoins,
      @NonNull TextView tvError, @NonNull TextView tvReferralCode, @NonNull TextView tvReferrals,
      @NonNull TextView tvWithdrawHint) {
    this.rootView = rootView;
    this.btnCopyCode = btnCopyCode;
    this.btnRetry = btnRetry;
    this.btnShare = btnShare;
    this.btnWithdraw = btnWithdraw;
    this.historyContainer = historyContainer;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.scrollContent = scrollContent;
    this.sectionHistory = sectionHistory;
    this.toolbar = toolbar;
    this.tvCoins = tvCoins;
    this.tvError = tvError;
    this.tvReferralCode = tvReferralCode;
    this.tvReferrals = tvReferrals;
    this.tvWithdrawHint = tvWithdrawHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root; a non-null parent still
    // lets the inflater build matching layout parameters.
    View root = inflater.inflate(R.layout.activity_referral, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value identifies the missing view when the block
    // is left by a break.
    int id;
    missingId: {
      // If btnCopyCode and btnRetry are found but btnShare is not, the block is left with id equal
      // to R.id.btnShare and the remaining twelve views are never searched for.
      id = R.id.btnCopyCode;
      TextView btnCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCode == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      Button btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.sectionHistory;
      LinearLayout sectionHistory = ViewBindings.findChildViewById(rootView, id);
      if (sectionHistory == null) {
        break missingId;
      }

      // The search is limited to this rootView's subtree, so the same toolbar ID used by other
      // screens' layouts can only match this layout's own toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvReferralCode;
      TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCode == null) {
        break missingId;
      }

      id = R.id.tvReferrals;
      TextView tvReferrals = ViewBindings.findChildViewById(rootView, id);
      if (tvReferrals == null) {
        break missingId;
      }

      id = R.id.tvWithdrawHint;
      TextView tvWithdrawHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawHint == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new ActivityReferralBinding((CoordinatorLayout) rootView, btnCopyCode, btnRetry,
          btnShare, btnWithdraw, historyContainer, layoutError, progressBar, scrollContent,
          sectionHistory, toolbar, tvCoins, tvError, tvReferralCode, tvReferrals, tvWithdrawHint);
    }
    // Reached only through a break, so id holds the first absent view in lookup order and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
