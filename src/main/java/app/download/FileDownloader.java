package app.download;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.core.storage.files.FileLocator;
import u.a0;
import u.d0;
import u.f0;

import v.g;
import v.p_2;

/**
 * Downloads url into the file that FileLocator resolves from the context, url, file name and
 * version, and returns that file.
 */
public class FileDownloader {
    public static a0 client;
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
        // The application context is kept so that this object does not hold on to the caller's own
        // context.
        this.context = context.getApplicationContext();
        this.url = url;
        this.fileName = fileName;
        this.version = version;
        initClient();
    }

    public File download() throws Exception {

        d0.a requestBuilder = new d0.a();
        requestBuilder.b(this.url);

        d0 request = requestBuilder.a();
        f0 response = FirebasePerfOkHttpClient.execute(client.a(request));
        // If either check fails, the method throws before the target file is resolved or deleted,
        // so an existing copy is left in place.
        if (!response.h() || response.a() == null) {
            throw new IOException("Failed to download file: " + response);
        } else {

            File result = FileLocator.getFile(context, url, fileName, version);
            // An existing copy is removed and the target file resolved again
            if (result.exists() && result.delete())
                result = FileLocator.getFile(context, url, fileName, version);

            // The body is written only after the old copy has been handled.
            g sink = p_2.a(p_2.b(result));
            sink.a(response.a().e());
            sink.close();
            return result;
        }
    }

    public final void initClient() {

        // The HTTP client is shared by all instances and built only once
        if (client == null) {
            u.k0.a interceptor = new u.k0.a();
            interceptor.a(u.k0.a.a_2.NONE);

            a0.a builder = new a0.a();


            builder.b(10L, TimeUnit.SECONDS);
            builder.d(10L, TimeUnit.SECONDS);
            builder.c(30L, TimeUnit.SECONDS);
            builder.a(interceptor);

            FileDownloader.client = builder.a();

        }

    }
}
