/*
 * Checks that the app's DI component fills the fields of a shown ConfirmAddVehiclesDialog and
 * hands out API repositories that reach the stub backend. setUp points ApiClient at a fresh stub
 * and then releases the ComponentFactory instance. That way the component used by the tests is
 * created after the base URL is set.
 */
package com.ixlevio.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.ixlevio.assetlocator.NearestAssetLocator;
import com.ixlevio.taltazo.ConfirmAddVehiclesDialog;
import com.ixlevio.user.data.model.RegionsModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.repository.ApiRepository;
import app.api.repository.ApiRepositoryFactory;
import app.core.common.di.component.ComponentFactory;
import app.core.network.ApiClient;
import backend.StubBackend;
import com.ixlevio.splash.SplashActivityTest;

/** The DI component injects through ConfirmAddVehiclesDialogInjector and ApiRepositoryFactory. */
@RunWith(RobolectricTestRunner.class)
public class LinksInjectionTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend().start();
        ApiClient.setBaseUrl(backend.url());
        // The release must follow setBaseUrl; a component created before it would not be built
        // after the stub's URL was set.
        ComponentFactory.getInstance().release();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void dialogGetsBothDependenciesWhenAttached() {
        NearestAssetLocator activity = Robolectric.buildActivity(NearestAssetLocator.class).setup().get();
        ConfirmAddVehiclesDialog dialog = new ConfirmAddVehiclesDialog();
        dialog.show(activity.getSupportFragmentManager(), "confirm");
        // Executing pending transactions attaches the dialog right away, which is when its fields
        // get injected.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertNotNull(dialog.activityNavigator);
        assertNotNull(dialog.taltazoApiService);
        // Identity, not equality: the dialog must hold the same service instance that the app
        // component returns.
        assertTrue(dialog.taltazoApiService == ComponentFactory.getAppComponent().taltazoHttpApiService());
    }

    @Test
    public void repositoryFromTheFactoryFetchesRegionsFromTheBackend() throws Exception {
        ApiRepositoryFactory provider = ComponentFactory.getAppComponent().apiRepositoryProvider();
        ApiRepository repository = provider.get();
        assertNotSame("unscoped: a new repository each time", repository, provider.get());

        List<String> names = new ArrayList<>();
        // The callback records id:name pairs. The wait ends once any pair arrives, and the
        // assertion then requires all four regions from that one response, in order.
        repository.fetchRegions(response -> {
            for (RegionsModel region : response.getData()) names.add(region.getId() + ":" + region.getName());
        });
        SplashActivityTest.waitFor(() -> !names.isEmpty());
        assertEquals(List.of("1:North", "2:South", "3:East", "4:West"), names);
        assertTrue(backend.requests.contains("GET /regions"));
    }
}
