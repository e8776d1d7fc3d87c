/*
 * The caller registers named factories and calls route, then calls prepare and attachTo on the
 * Route in that order, because attachTo uses the fragment that prepare creates. attachTo replaces
 * the container's fragment and tags it with the route's name.
 */
package app.databinding.core.routing;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks one of its registered screens from an intent: the first one registered whose name is an
 * extra of the intent, else the default one.
 */
public class FragmentRouter {

    public interface FragmentFactory {
        Fragment create();
    }

    private final FragmentManager fragmentManager;
    private final String defaultName;
    /**
     * A LinkedHashMap keeps registration order, which decides the winner when an intent holds
     * several registered names.
     */
    private final Map<String, FragmentFactory> factories = new LinkedHashMap<>();

    public FragmentRouter(FragmentManager fragmentManager, String defaultName) {
        this.fragmentManager = fragmentManager;
        this.defaultName = defaultName;
    }

    public FragmentRouter register(String name, int titleResId, FragmentFactory factory) {
        // Registering a name again replaces its factory but keeps its first place in the order.
        factories.put(name, factory);
        return this;
    }

    public Route route(Intent intent) {
        for (String name : factories.keySet()) {
            if (intent.hasExtra(name)) return new Route(name);
        }
        // A factory must also be registered under the default name, because prepare would
        // otherwise get null from the map.
        return new Route(defaultName);
    }

    public class Route {
        private final String name;
        private Fragment fragment;

        Route(String name) {
            this.name = name;
        }

        public void prepare() {
            // Each call creates a new fragment and replaces the one held.
            fragment = factories.get(name).create();
        }

        public void attachTo(int containerId, boolean addToBackStack) {
            androidx.fragment.app.FragmentTransaction transaction =
                    fragmentManager.beginTransaction().replace(containerId, fragment, name);
            // The back stack entry takes the route's name, the same as the fragment's tag.
            if (addToBackStack) transaction.addToBackStack(name);
            transaction.commit();
        }
    }
}
