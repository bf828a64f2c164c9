/*
 * Binds the settings_activity layout: a LinearLayout root and a FrameLayout child with id
 * settings, exposed as the settings field. Both inflate overloads end in bind. bind requires that
 * child and throws a NullPointerException naming its resource if the child is not found.
 */
package ch.pelsavio.whitel.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.pelsavio.whitel.R;

public final class SettingsActivityBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout settings;

    private SettingsActivityBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout settings) {
        this.rootView = rootView;
        this.settings = settings;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SettingsActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater uses parent only for layout params and does not attach. addView attaches the
     * root when attachToParent is true, so parent must then be non-null.
     */
    @androidx.annotation.NonNull
    public static SettingsActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.settings_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SettingsActivityBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // id is set before the lookup so the code after this block can name it. That code runs
        // only after the break, since the block otherwise returns.
        missingId: {
            id = R.id.settings;
            android.widget.FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            // The settings child exists at this point. The root must be a LinearLayout, or this
            // cast throws a ClassCastException.
            return new SettingsActivityBinding((android.widget.LinearLayout) rootView, settings);
        }
        // Resolves the id to its package:type/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
