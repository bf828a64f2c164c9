/*
 * Wraps the image_view_layout layout, whose root is an ImageView with no bound children, so the
 * binding exposes only that root. Both inflate overloads pass the inflated root to bind, which
 * checks it for null and casts it.
 */
package ch.pelsavio.whitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.pelsavio.whitel.R;

import java.util.Objects;

public final class ImageViewLayoutBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private ImageViewLayoutBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach the root. addView attaches it only when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.image_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageViewLayoutBinding bind(@NonNull View rootView) {
        // A null view fails here with a NullPointerException whose message is rootView.
        Objects.requireNonNull(rootView, "rootView");

        // A root of any other view type makes this cast throw a ClassCastException.
        return new ImageViewLayoutBinding((ImageView) rootView);
    }
}
