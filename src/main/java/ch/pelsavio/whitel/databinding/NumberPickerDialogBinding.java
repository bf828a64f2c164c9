package ch.pelsavio.whitel.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.pelsavio.whitel.R;

/**
 * Binds the single NumberPicker of number_picker_dialog. The root must be a LinearLayout, or bind
 * throws ClassCastException.
 */
public final class NumberPickerDialogBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.NumberPicker dialogNumberPicker;

    private NumberPickerDialogBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.NumberPicker dialogNumberPicker) {
        this.rootView = rootView;
        this.dialogNumberPicker = dialogNumberPicker;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static NumberPickerDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static NumberPickerDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout root is returned. With attachToParent true, a
        // null parent makes addView throw NullPointerException.
        android.view.View root = inflater.inflate(R.layout.number_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static NumberPickerDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // There is only one lookup, so a failure always reports dialog_number_picker.
        int id;
        missingId: {
            id = R.id.dialog_number_picker;
            android.widget.NumberPicker dialogNumberPicker = ViewBindings.findChildViewById(rootView, id);
            if (dialogNumberPicker == null) {
                break missingId;
            }

            // The NumberPicker is confirmed present before this point. Only the cast of the root
            // can still fail.
            return new NumberPickerDialogBinding((android.widget.LinearLayout) rootView, dialogNumberPicker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
