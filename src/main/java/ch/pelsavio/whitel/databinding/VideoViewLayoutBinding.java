/*
 * Binds the video_view_layout layout: a RelativeLayout root, exposed both by getRoot and by the
 * videoVIewLinId field, and a VideoView child found by id. Both inflate overloads end in bind.
 * bind casts the root first and then requires the video_view child. If that child is missing, bind
 * throws a NullPointerException with its resource name.
 */
package ch.pelsavio.whitel.databinding;

import androidx.viewbinding.ViewBindings;

import ch.pelsavio.whitel.R;

public final class VideoViewLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the one root view for both
     * constructor arguments.
     */
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout videoVIewLinId;

    @androidx.annotation.NonNull
    public final android.widget.VideoView videoView;

    private VideoViewLayoutBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView, @androidx.annotation.NonNull android.widget.RelativeLayout videoVIewLinId, @androidx.annotation.NonNull android.widget.VideoView videoView) {
        this.rootView = rootView;
        this.videoVIewLinId = videoVIewLinId;
        this.videoView = videoView;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static VideoViewLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only informs the root's layout params, since the inflater is told not to attach.
     * addView attaches the root when attachToParent is true, which needs a non-null parent.
     */
    @androidx.annotation.NonNull
    public static VideoViewLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.video_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static VideoViewLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The root view itself is also exposed as videoVIewLinId
        android.widget.RelativeLayout rootView_ = (android.widget.RelativeLayout) rootView;

        // The root cast above runs before this block. A root that is not a RelativeLayout
        // therefore throws a ClassCastException even when video_view is present, and the id check
        // is never reached.
        int id;
        missingId: {
            id = R.id.video_view;
            android.widget.VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Casts the root a second time for the rootView field. Both casts yield the same
            // object.
            return new VideoViewLayoutBinding((android.widget.RelativeLayout) rootView, rootView_, videoView);
        }
        // Turns the missing video_view id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
