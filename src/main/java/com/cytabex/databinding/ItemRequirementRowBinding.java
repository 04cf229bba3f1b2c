/*
 * Binds one editable requirement row: a remove button and three text inputs for quantity, details
 * and room or item. Rows come from inflate, which hands the new view to bind. bind confirms that
 * all four children exist before the holder is built and otherwise throws with the missing ID.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ItemRequirementRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; no listener is attached in this class, so the caller wires up what
   * a press does.
   */
  @NonNull
  public final ImageButton btnRemoveRow;

  @NonNull
  public final EditText etQuantity;

  @NonNull
  public final EditText etRequirementDetails;

  @NonNull
  public final EditText etRoomOrItem;

  private ItemRequirementRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnRemoveRow, @NonNull EditText etQuantity,
      @NonNull EditText etRequirementDetails, @NonNull EditText etRoomOrItem) {
    this.rootView = rootView;
    this.btnRemoveRow = btnRemoveRow;
    this.etQuantity = etQuantity;
    this.etRequirementDetails = etRequirementDetails;
    this.etRoomOrItem = etRoomOrItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequirementRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequirementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the row itself rather than the parent, so
    // bind receives the LinearLayout it casts; addView then attaches it when requested.
    View root = inflater.inflate(R.layout.item_requirement_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequirementRowBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked first, then the three inputs. If etRequirementDetails is absent, id
    // holds R.id.etRequirementDetails at the break, and etRoomOrItem is never looked up.
    missingId: {
      id = R.id.btnRemoveRow;
      ImageButton btnRemoveRow = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveRow == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      EditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.etRequirementDetails;
      EditText etRequirementDetails = ViewBindings.findChildViewById(rootView, id);
      if (etRequirementDetails == null) {
        break missingId;
      }

      id = R.id.etRoomOrItem;
      EditText etRoomOrItem = ViewBindings.findChildViewById(rootView, id);
      if (etRoomOrItem == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout for this
      // cast.
      return new ItemRequirementRowBinding((LinearLayout) rootView, btnRemoveRow, etQuantity,
          etRequirementDetails, etRoomOrItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
