package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.core.storage.files.FileLocator;
import app.reports.ReportTestSupport;
import backend.StubBackend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J23: FileDownloader writes a URL's body to the FileLocator file, replacing an old copy. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private StubBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = ReportTestSupport.startBackend();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String createReport() throws IOException {
        Request create = new Request.Builder().url(backend.url() + "passbook/report")
                .post(new FormBody.Builder().add("type", "debit").build()).build();
        new OkHttpClient().newCall(create).execute().close();
        return backend.url() + "passbook/files/pb-1.pdf";
    }

    @Test
    public void downloadReplacesTheOldCopy() throws Exception {
        String url = createReport();
        File old = FileLocator.getFile(context, url, "passbook", 2);
        Files.write(old.toPath(), "old copy".getBytes(StandardCharsets.UTF_8));

        File file = new FileDownloader(context, url, "passbook", 2).download();

        assertEquals(old, file);
        String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals(4, body.split("\n").length);
        assertEquals("type,mode,amount,time", body.split("\n")[0]);
    }

    @Test
    public void httpErrorThrowsAndKeepsTheOldCopy() throws Exception {
        String url = backend.url() + "passbook/files/pb-9.pdf";
        File old = FileLocator.getFile(context, url, "passbook", 2);
        Files.write(old.toPath(), "old copy".getBytes(StandardCharsets.UTF_8));
        try {
            new FileDownloader(context, url, "passbook", 2).download();
            fail("a 404 must throw");
        } catch (IOException expected) {
            assertEquals("old copy", new String(Files.readAllBytes(old.toPath()), StandardCharsets.UTF_8));
        }
    }
}
