/*
 * Binds six child views of activity_main to public final fields under a CoordinatorLayout root: a
 * CardView, a BottomNavigationView, a MaterialCardView, a FrameLayout and two TextViews. inflate
 * builds the layout and hands its root to bind. bind looks up each id in field order and either
 * constructs the binding with all six views or throws a NullPointerException naming the first id
 * not found. The fields are final and set only by the private constructor.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView bottomNavCard;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Typed as MaterialCardView, so the layout must use that class for this id. A different view
   * class fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final MaterialCardView fabBook;

  @NonNull
  public final FrameLayout instantHireContainer;

  /**
   * Typed as TextView. bind assigns whatever view carries this id, so a view that is not a
   * TextView there fails with a ClassCastException.
   */
  @NonNull
  public final TextView ivInstantLeft;

  @NonNull
  public final TextView ivInstantRight;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView bottomNavCard, @NonNull BottomNavigationView bottomNavigation,
      @NonNull MaterialCardView fabBook, @NonNull FrameLayout instantHireContainer,
      @NonNull TextView ivInstantLeft, @NonNull TextView ivInstantRight) {
    this.rootView = rootView;
    this.bottomNavCard = bottomNavCard;
    this.bottomNavigation = bottomNavigation;
    this.fabBook = fabBook;
    this.instantHireContainer = instantHireContainer;
    this.ivInstantLeft = ivInstantLeft;
    this.ivInstantRight = ivInstantRight;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the CoordinatorLayout root,
    // not parent. Attaching happens afterwards through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The lookups run in field order, so bottomNavCard is checked first. If it and any later
      // view are both missing, only bottomNavCard is reported.
      id = R.id.bottomNavCard;
      CardView bottomNavCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavCard == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fabBook;
      MaterialCardView fabBook = ViewBindings.findChildViewById(rootView, id);
      if (fabBook == null) {
        break missingId;
      }

      id = R.id.instantHireContainer;
      FrameLayout instantHireContainer = ViewBindings.findChildViewById(rootView, id);
      if (instantHireContainer == null) {
        break missingId;
      }

      id = R.id.ivInstantLeft;
      TextView ivInstantLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivInstantLeft == null) {
        break missingId;
      }

      id = R.id.ivInstantRight;
      TextView ivInstantRight = ViewBindings.findChildViewById(rootView, id);
      if (ivInstantRight == null) {
        break missingId;
      }

      // This is the only path that creates an instance. The root cast happens after all six
      // lookups, so a wrong root type gives a ClassCastException, not the missing-view error.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavCard, bottomNavigation,
          fabBook, instantHireContainer, ivInstantLeft, ivInstantRight);
    }
    // For example, if fabBook is the first absent view, this yields "com.cytabex:id/fabBook".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
