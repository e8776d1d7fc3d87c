/*
 * Dagger factory that builds ApiRepository objects. Each get call reads an HttpApiService from the
 * provider and wraps it in a new ApiRepository, so no repository instance is cached here.
 */
package app.api.repository;

import com.ixlevio.network.http.service.HttpApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiRepositoryFactory implements Factory<ApiRepository> {
  public final Provider<HttpApiService> apiServiceProvider;

  public ApiRepositoryFactory(Provider<HttpApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static ApiRepositoryFactory create(Provider<HttpApiService> apiServiceProvider) {
    return new ApiRepositoryFactory(apiServiceProvider);
  }

  @Override
  public ApiRepository get() {
    return new ApiRepository(apiServiceProvider.get());
  }
}
