/*
 * Declares the Dagger component hierarchy: SingletonC is the root @Component, and every other
 * nested class is a subcomponent created through its Builder. Each builder module attaches one
 * subcomponent to the component that installs it, and binds that subcomponent's Builder to the
 * matching Hilt builder interface. The chain runs SingletonC, then ActivityRetainedC, then
 * ActivityC, then FragmentC, then ViewWithFragmentC, with ServiceC under SingletonC, ViewModelC
 * under ActivityRetainedC and ViewC under ActivityC. The injector interfaces each class implements
 * decide which component injects which Android class.
 */
package ch.pelsavio.whitel;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import ch.pelsavio.whitel.compose.ApiModule;
import ch.pelsavio.whitel.compose.architecture.viewmodels.UserViewModel_HiltModules;
import ch.pelsavio.whitel.compose.ecommerce.EcommerceFragment_GeneratedInjector;
import ch.pelsavio.whitel.compose.ecommerce.ui.OrdersListActivity_GeneratedInjector;
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.CartViewModel_HiltModules;
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.OrdersViewModel_HiltModules;
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.ProductViewModel_HiltModules;
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.ShippingAddressViewModel_HiltModules;
import ch.pelsavio.whitel.compose.myhouse.FragmentBuy_GeneratedInjector;
import ch.pelsavio.whitel.compose.myhouse.FragmentRent_GeneratedInjector;
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel_HiltModules;
import ch.pelsavio.whitel.ui.profile.ProfileFragment_GeneratedInjector;
import ch.pelsavio.whitel.ui.profile.ProfileFragment__GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class PelsavioApplication_HiltComponents {

    /**
     * Never instantiated; it only groups the nested component types.
     */
    private PelsavioApplication_HiltComponents() {
    }

    /**
     * Fragment-level subcomponent; implementing the fragment injector interfaces lets it inject
     * EcommerceFragment, FragmentBuy, FragmentRent and both profile fragments. Its builder module
     * lets it create ViewWithFragmentC children, and ViewModelFactoryModules.FragmentModule
     * contributes bindings that are visible to every fragment injected here.
     */
    @Subcomponent(modules = {ViewWithFragmentCBuilderModule.class, ViewModelFactoryModules.FragmentModule.class})
    public static abstract class FragmentC implements EcommerceFragment_GeneratedInjector, FragmentBuy_GeneratedInjector, FragmentRent_GeneratedInjector, ProfileFragment_GeneratedInjector, ProfileFragment__GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        // ActivityC exposes this builder through FragmentComponentBuilderEntryPoint, using the
        // binding in FragmentCBuilderModule.
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    @Subcomponent(modules = {CartViewModel_HiltModules.KeyModule.class, HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, HousesViewModel_HiltModules.KeyModule.class, ActivityCBuilderModule.class, ViewModelCBuilderModule.class, OrdersViewModel_HiltModules.KeyModule.class, ProductViewModel_HiltModules.KeyModule.class, ShippingAddressViewModel_HiltModules.KeyModule.class, UserViewModel_HiltModules.KeyModule.class})
    @ActivityRetainedScoped
    public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Leaf subcomponent without modules, created by FragmentC for views tied to a fragment.
     */
    @Subcomponent
    public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    @Component(modules = {ApiModule.class, ApplicationContextModule.class, BeansModule.class, ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class})
    @Singleton
    public static abstract class SingletonC implements PelsavioApplication_GeneratedInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    /**
     * Service subcomponent without modules; SingletonC creates it through ServiceCBuilderModule.
     */
    @Subcomponent
    public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * View subcomponent without modules, created by ActivityC for views that are not attached to a
     * fragment.
     */
    @Subcomponent
    public static abstract class ViewC implements ViewComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Child of ActivityRetainedC, so it can use activity-retained bindings. Each BindsModule pairs
     * with the KeyModule for the same ViewModel in ActivityRetainedC, and HiltViewModelFactory
     * reaches the bound ViewModels through ViewModelFactoriesEntryPoint.
     */
    @Subcomponent(modules = {CartViewModel_HiltModules.BindsModule.class, HiltWrapper_HiltViewModelFactory_ViewModelModule.class, HousesViewModel_HiltModules.BindsModule.class, OrdersViewModel_HiltModules.BindsModule.class, ProductViewModel_HiltModules.BindsModule.class, ShippingAddressViewModel_HiltModules.BindsModule.class, UserViewModel_HiltModules.BindsModule.class})
    public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Activity subcomponent that injects MainActivity, MainActivity_ and OrdersListActivity
     * through the three injector interfaces; Hilt_MainActivity_.inject casts its component to the
     * second one. Its builder modules let it create FragmentC and ViewC, and its entry points
     * expose those builders and the default ViewModel factories to the activity.
     */
    @Subcomponent(modules = {HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, FragmentCBuilderModule.class, ViewCBuilderModule.class, ViewModelFactoryModules.ActivityModule.class})
    public static abstract class ActivityC implements MainActivity_GeneratedInjector, MainActivity__GeneratedInjector, OrdersListActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {

        // Bound by ActivityCBuilderModule, which ActivityRetainedC installs.
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    @Module(subcomponents = {ViewWithFragmentC.class})
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Installed in ActivityC, which makes FragmentC its child.
     */
    @Module(subcomponents = {FragmentC.class})
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Installed in ActivityC alongside FragmentCBuilderModule.
     */
    @Module(subcomponents = {ViewC.class})
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC, not ActivityC, so ViewModelC does not depend on any single
     * activity instance.
     */
    @Module(subcomponents = {ViewModelC.class})
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC.
     */
    @Module(subcomponents = {ActivityC.class})
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Installed in SingletonC.
     */
    @Module(subcomponents = {ActivityRetainedC.class})
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Installed in SingletonC.
     */
    @Module(subcomponents = {ServiceC.class})
    interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
}
