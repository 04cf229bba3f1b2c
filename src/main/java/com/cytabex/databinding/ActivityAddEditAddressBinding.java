/*
 * Wraps the views of the activity_add_edit_address layout in typed final fields, so callers need
 * no repeated id lookups. Both inflate overloads build the view tree from that layout and hand its
 * root to bind. bind looks up fourteen required child views in a fixed nested order and throws as
 * soon as one is absent. A binding therefore exists only when every view was found, and its root
 * must be a CoordinatorLayout, which getRoot returns.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAddEditAddressBinding implements ViewBinding {
    /**
     * Each public field is assigned once by the constructor from a lookup that bind has already
     * null-checked, so no field of a binding returned by bind is null.
     */
    public final MaterialButton btnSaveAddress;
    public final ChipGroup chipGroupLabel;
    public final Chip chipHome;
    public final Chip chipOther;
    public final Chip chipWork;
    public final TextInputEditText etAddrCity;
    public final TextInputEditText etAddrLine1;
    public final TextInputEditText etAddrLine2;
    public final TextInputEditText etAddrName;
    public final TextInputEditText etAddrPhone;
    public final TextInputEditText etAddrPincode;
    public final ProgressBar progressLocatingForm;
    public final LinearLayout rowUseCurrentLocationForm;
    /**
     * Private and reached through getRoot; it is the same view object passed to bind, cast to
     * CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which passes only non-null views; the constructor
     * itself checks nothing. Several parameters share the type TextInputEditText or Chip, so a
     * swapped argument in bind would still compile.
     */
    private ActivityAddEditAddressBinding(CoordinatorLayout rootView, MaterialButton btnSaveAddress, ChipGroup chipGroupLabel, Chip chipHome, Chip chipOther, Chip chipWork, TextInputEditText etAddrCity, TextInputEditText etAddrLine1, TextInputEditText etAddrLine2, TextInputEditText etAddrName, TextInputEditText etAddrPhone, TextInputEditText etAddrPincode, ProgressBar progressLocatingForm, LinearLayout rowUseCurrentLocationForm, Toolbar toolbar) {
        this.rootView = rootView;
        this.btnSaveAddress = btnSaveAddress;
        this.chipGroupLabel = chipGroupLabel;
        this.chipHome = chipHome;
        this.chipOther = chipOther;
        this.chipWork = chipWork;
        this.etAddrCity = etAddrCity;
        this.etAddrLine1 = etAddrLine1;
        this.etAddrLine2 = etAddrLine2;
        this.etAddrName = etAddrName;
        this.etAddrPhone = etAddrPhone;
        this.etAddrPincode = etAddrPincode;
        this.progressLocatingForm = progressLocatingForm;
        this.rowUseCurrentLocationForm = rowUseCurrentLocationForm;
        this.toolbar = toolbar;
    }

    /**
     * Narrows ViewBinding's View return type to CoordinatorLayout, so callers get the
     * layout-specific type without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the XML root's layout_ attributes are not turned into LayoutParams, and
     * nothing is attached.
     */
    public static ActivityAddEditAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on
     * it.
     */
    public static ActivityAddEditAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false, not attachToParent: when attaching, LayoutInflater returns the
        // parent instead of the layout's root, and bind needs the root. The parent is still passed
        // so the root's LayoutParams are generated against it.
        View root = inflater.inflate(R.layout.activity_add_edit_address, parent, false);
        if (attachToParent) {
            // Adding after inflation gives the same placement as letting the inflater attach,
            // while root stays the layout's own root.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view that was already inflated from this layout. Each lookup sits inside
     * the previous null check, so the first absent view ends the search. Example: if etAddrLine2
     * is absent, the seven lookups before it succeed, id holds R.id.etAddrLine2 at the throw, and
     * etAddrName and the views after it are never searched.
     */
    public static ActivityAddEditAddressBinding bind(View rootView) {
        // Holds the id of the view being looked up, reported if it is missing
        int id = R.id.btnSaveAddress;
        // findChildViewById returns null when no view with this id is found under rootView. That
        // null result is what the nested checks test.
        MaterialButton btnSaveAddress = ViewBindings.findChildViewById(rootView, id);
        if (btnSaveAddress != null) {
            id = R.id.chipGroupLabel;
            ChipGroup chipGroupLabel = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupLabel != null) {
                id = R.id.chipHome;
                Chip chipHome = ViewBindings.findChildViewById(rootView, id);
                if (chipHome != null) {
                    id = R.id.chipOther;
                    Chip chipOther = ViewBindings.findChildViewById(rootView, id);
                    if (chipOther != null) {
                        id = R.id.chipWork;
                        Chip chipWork = ViewBindings.findChildViewById(rootView, id);
                        if (chipWork != null) {
                            id = R.id.etAddrCity;
                            TextInputEditText etAddrCity = ViewBindings.findChildViewById(rootView, id);
                            if (etAddrCity != null) {
                                id = R.id.etAddrLine1;
                                TextInputEditText etAddrLine1 = ViewBindings.findChildViewById(rootView, id);
                                if (etAddrLine1 != null) {
                                    id = R.id.etAddrLine2;
                                    TextInputEditText etAddrLine2 = ViewBindings.findChildViewById(rootView, id);
                                    if (etAddrLine2 != null) {
                                        id = R.id.etAddrName;
                                        TextInputEditText etAddrName = ViewBindings.findChildViewById(rootView, id);
                                        if (etAddrName != null) {
                                            id = R.id.etAddrPhone;
                                            TextInputEditText etAddrPhone = ViewBindings.findChildViewById(rootView, id);
                                            if (etAddrPhone != null) {
                                                id = R.id.etAddrPincode;
                                                TextInputEditText etAddrPincode = ViewBindings.findChildViewById(rootView, id);
                                                if (etAddrPincode != null) {
                                                    id = R.id.progressLocatingForm;
                                                    ProgressBar progressLocatingForm = ViewBindings.findChildViewById(rootView, id);
                                                    if (progressLocatingForm != null) {
                                                        id = R.id.rowUseCurrentLocationForm;
                                                        LinearLayout rowUseCurrentLocationForm = ViewBindings.findChildViewById(rootView, id);
                                                        if (rowUseCurrentLocationForm != null) {
                                                            id = R.id.toolbar;
                                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbar != null) {
                                                                // The cast throws ClassCastException if the root is
                                                                // not a CoordinatorLayout. That cast runs only after
                                                                // all fourteen lookups have succeeded.
                                                                return new ActivityAddEditAddressBinding((CoordinatorLayout) rootView, btnSaveAddress, chipGroupLabel, chipHome, chipOther, chipWork, etAddrCity, etAddrLine1, etAddrLine2, etAddrName, etAddrPhone, etAddrPincode, progressLocatingForm, rowUseCurrentLocationForm, toolbar);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that view's id, so the message
        // names the first missing view in lookup order, not every missing one.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        // getResourceName gives the package:type/entry form of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
