/*
 * Binds the prize_card layout: a LinearLayout root with an ImageView and two TextViews, exposed as
 * public final fields. Inflation always goes through bind. bind resolves each child by id in a
 * fixed order and creates the binding only if all three are present. Otherwise it throws a
 * NullPointerException that carries the resource name of the first missing id.
 */
package ch.pelsavio.whitel.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.pelsavio.whitel.R;

public final class PrizeCardBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView mainImage;

    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleTextView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTextView;

    private PrizeCardBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.ImageView mainImage, @androidx.annotation.NonNull android.widget.TextView subtitleTextView, @androidx.annotation.NonNull android.widget.TextView titleTextView) {
        this.rootView = rootView;
        this.mainImage = mainImage;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static PrizeCardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The false argument stops the inflater from attaching, while parent still supplies layout
     * params. addView attaches the root afterwards only when attachToParent is true, so a non-null
     * parent is then required.
     */
    @androidx.annotation.NonNull
    public static PrizeCardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.prize_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PrizeCardBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the failing id. For example, if
        // main_image is absent, the first check breaks and the message names main_image, and the
        // later ids are never looked up. The block ends in a return, so the code after it runs
        // only on failure.
        missingId: {
            id = R.id.main_image;
            android.widget.ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = R.id.subtitle_text_view;
            android.widget.TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            android.widget.TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. A root that is not a LinearLayout
            // throws a ClassCastException here.
            return new PrizeCardBinding((android.widget.LinearLayout) rootView, mainImage, subtitleTextView, titleTextView);
        }
        // Turns the numeric id into its package:type/entry form so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
