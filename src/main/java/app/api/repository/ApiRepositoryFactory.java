package app.api.repository;

import com.ixlevio.network.http.service.HttpApiService;

public final class ApiRepositoryFactory implements n.c.c<ApiRepository> {
  public final q.a.a<HttpApiService> apiServiceProvider;

  public ApiRepositoryFactory(q.a.a<HttpApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static ApiRepositoryFactory create(q.a.a<HttpApiService> apiServiceProvider) {
    return new ApiRepositoryFactory(apiServiceProvider);
  }

  @Override
  public ApiRepository get() {
    return new ApiRepository(apiServiceProvider.get());
  }
}
