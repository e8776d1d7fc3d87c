/*
 * Lazily creates one AppComponent, held on the single ComponentFactory instance, and gives it to
 * every accessor. release and clear drop it, so the next access builds a new component and, with
 * it, new service singletons.
 */
package app.core.common.di.component;

/**
 * Hands out the app's component. Callers reach it in several forms (instance, static, property);
 * all of them give the one {@link AppComponent} that holds the app's singletons.
 */
public final class ComponentFactory {

    public static final ComponentFactory instance = new ComponentFactory();

    private AppComponent appComponent;

    public static ComponentFactory getInstance() {
        return instance;
    }

    public static synchronized AppComponent getAppComponent() {
        // This static method locks the class, so concurrent first calls still create only one
        // component.
        if (instance.appComponent == null) {
            instance.appComponent = new AppComponent();
        }
        return instance.appComponent;
    }

    public AppComponent getComponent() {
        return getAppComponent();
    }

    public AppComponent component() {
        return getAppComponent();
    }

    public AppComponent createComponent(Long vehicleId, android.content.Context context) {
        // Sets the vehicle on the shared component and returns that component, replacing any
        // vehicle set earlier.
        return getAppComponent().forVehicle(vehicleId, context);
    }

    public AppComponent getReportsComponent() {
        return getAppComponent();
    }

    /** Drops the component; the next call creates a new one with new singletons. */
    public synchronized void release() {
        appComponent = null;
    }

    public void clear() {
        release();
    }
}
