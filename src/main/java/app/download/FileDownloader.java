/*
 * Downloads a URL over a shared OkHttp client and saves the response body to a file chosen by
 * FileLocator. The file depends on the context, URL, file name and version. The constructor stores
 * the application context and makes sure the client exists. download() then makes a blocking call,
 * fails with IOException on a non-2xx response or a missing body, and streams the body into the
 * target file.
 */
package app.download;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.core.storage.files.FileLocator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.Okio;

public class FileDownloader {
    public static OkHttpClient client;
    public Context context;
    public int version;
    public String url;
    public String fileName;


    public FileDownloader(
            Context context,
            String url,
            String fileName,
            int version
    ) {
        // The application context is kept, so the downloader does not keep a passed-in Activity
        // alive.
        this.context = context.getApplicationContext();
        this.url = url;
        this.fileName = fileName;
        this.version = version;
        initClient();
    }

    public File download() throws Exception {

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.url);

        Request request = requestBuilder.build();
        // Blocks until the response headers arrive, and throws IOException on connection failure
        // or timeout. On Android, running this on the main thread fails.
        Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        // isSuccessful means a status of 200 to 299. The response is closed before the throw so
        // its connection is released.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new IOException("Failed to download file: " + response);
        } else {

            // If delete fails, the existing file is reused. Okio.sink opens it for writing, which
            // truncates its old contents.
            File result = FileLocator.getFile(context, url, fileName, version);
            // An existing copy is removed and the target file resolved again
            if (result.exists() && result.delete())
                result = FileLocator.getFile(context, url, fileName, version);

            BufferedSink sink = Okio.buffer(Okio.sink(result));
            try {
                sink.writeAll(response.body().source());
            } finally {
                // Closing the sink flushes its buffer. The response is closed even when writing
                // fails.
                sink.close();
                response.close();
            }
            return result;
        }
    }

    public final void initClient() {

        // The HTTP client is shared by all instances and built only once
        if (client == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Level NONE means the interceptor logs nothing.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();


            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.addInterceptor(interceptor);

            FileDownloader.client = builder.build();

        }

    }
}
