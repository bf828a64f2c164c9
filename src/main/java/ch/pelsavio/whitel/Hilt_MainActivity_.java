/*
 * Injects a MainActivity_ at most once, deferring the work until the activity's context becomes
 * available through a listener registered at construction.
 */
package ch.pelsavio.whitel;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MainActivity_ extends MainActivity {
    /**
     * Set before the injection call runs, so any repeated call to inject, whether from the
     * listener or elsewhere, does nothing.
     */
    private boolean injected;

    Hilt_MainActivity_() {
        this.injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_MainActivity_.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The casts assume this object is a MainActivity_ and also a component holder whose
        // component is a MainActivity__GeneratedInjector.
        if (!this.injected) {
            this.injected = true;
            ((MainActivity__GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMainActivity_((MainActivity_) UnsafeCasts.unsafeCast(this));
        }
    }
}
