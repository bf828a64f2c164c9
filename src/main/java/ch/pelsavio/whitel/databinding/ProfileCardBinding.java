/*
 * Binds the profile_card layout, whose root is a CardView, to two TextViews and one ImageView
 * found by id. Both inflate overloads pass the inflated root to bind. bind looks the three
 * children up in order and throws a NullPointerException naming the first missing one, so any
 * instance it returns has all fields set.
 */
package ch.pelsavio.whitel.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.pelsavio.whitel.R;

public final class ProfileCardBinding implements ViewBinding {
    /**
     * Typed as CardView, unlike a LinearLayout root, so getRoot hands callers the card directly.
     * bind's cast fails with a ClassCastException for any other root type.
     */
    @androidx.annotation.NonNull
    private final androidx.cardview.widget.CardView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView fullNameTextView;

    @androidx.annotation.NonNull
    public final android.widget.TextView pointsTextView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView qrCodeImageView;

    private ProfileCardBinding(@androidx.annotation.NonNull androidx.cardview.widget.CardView rootView, @androidx.annotation.NonNull android.widget.TextView fullNameTextView, @androidx.annotation.NonNull android.widget.TextView pointsTextView, @androidx.annotation.NonNull android.widget.ImageView qrCodeImageView) {
        this.rootView = rootView;
        this.fullNameTextView = fullNameTextView;
        this.pointsTextView = pointsTextView;
        this.qrCodeImageView = qrCodeImageView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProfileCardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only for the root's layout params, and the inflater does not
     * attach. With attachToParent true, the root is added by addView, which needs parent to be
     * non-null.
     */
    @androidx.annotation.NonNull
    public static ProfileCardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProfileCardBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // A null result at any lookup breaks out, and id still holds that lookup's id. For
        // example, if points_text_view and qr_code_image_view are both absent, the second check
        // breaks and only points_text_view is named. The return at the end of the block means the
        // code after it runs only on such a break.
        missingId: {
            id = R.id.full_name_text_view;
            android.widget.TextView fullNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (fullNameTextView == null) {
                break missingId;
            }

            id = R.id.points_text_view;
            android.widget.TextView pointsTextView = ViewBindings.findChildViewById(rootView, id);
            if (pointsTextView == null) {
                break missingId;
            }

            id = R.id.qr_code_image_view;
            android.widget.ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImageView == null) {
                break missingId;
            }

            // All three views exist at this point. The root is cast to CardView for the rootView
            // field.
            return new ProfileCardBinding((androidx.cardview.widget.CardView) rootView, fullNameTextView, pointsTextView, qrCodeImageView);
        }
        // Resolves the failed id to its package:type/entry resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
