/*
 * Owns the application-wide Dagger component and injects PelsavioApplication into it. The
 * component manager calls the supplier on the first generatedComponent() call and keeps the
 * component it builds. onCreate triggers that build and injects before Application.onCreate runs.
 */
package ch.pelsavio.whitel;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * PelsavioApplication's base: holds SingletonC, built on first use around this application, and
 * injects the application in onCreate.
 */
public abstract class Hilt_PelsavioApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerPelsavioApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_PelsavioApplication.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Subclasses call super.onCreate() first; their injected fields are set once it returns.
     */
    @CallSuper
    @Override
    public void onCreate() {
        // The flag keeps a repeated onCreate call from injecting twice.
        if (!injected) {
            injected = true;
            ((PelsavioApplication_GeneratedInjector) generatedComponent()).injectPelsavioApplication(UnsafeCasts.<PelsavioApplication>unsafeCast(this));
        }
        super.onCreate();
    }
}
