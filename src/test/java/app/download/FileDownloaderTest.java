/*
 * Tests FileDownloader against the stub backend. A successful download must land on the same File
 * that FileLocator gives for the URL, category and number, and replace whatever was there. A
 * failing HTTP response must throw IOException and leave the existing file's content untouched.
 */
package app.download;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import app.core.storage.files.FileLocator;
import app.reports.ReportTestSupport;
import backend.StubBackend;
import okhttp3.*;

/** FileDownloader writes a URL's body to the FileLocator file, replacing an old copy. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes "old copy" at the path FileLocator derives from the URL, "passbook" and 2. These are
     * the same arguments the downloader gets, so both refer to one file.
     */
    private File oldCopy(String url) throws IOException {
        File old = FileLocator.getFile(context, url, "passbook", 2);
        Files.write(old.toPath(), Collections.singletonList("old copy"));
        return old;
    }

    @Test
    public void downloadReplacesTheOldCopyAndHttpErrorKeepsIt() throws Exception {
        StubBackend backend = ReportTestSupport.startBackend();
        // A debit report is requested before the download. The download then expects pb-1.pdf to
        // hold a CSV header followed by three rows, four lines in all.
        new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "passbook/report")
                .post(new FormBody.Builder().add("type", "debit").build()).build()).execute().close();
        String url = backend.url() + "passbook/files/pb-1.pdf";
        File old = oldCopy(url);
        File file = new FileDownloader(context, url, "passbook", 2).download();
        assertEquals(old, file);
        List<String> lines = Files.readAllLines(file.toPath());
        // Line count and header are compared as one list, so a single failure shows both values.
        assertEquals(Arrays.asList(4, "type,mode,amount,vehicle,time"), Arrays.asList(lines.size(), lines.get(0)));

        // pb-9.pdf is expected to answer 404 (see the fail message). A pre-written copy lets the
        // catch block prove that a failed download does not overwrite it.
        File kept = oldCopy(backend.url() + "passbook/files/pb-9.pdf");
        try {
            new FileDownloader(context, backend.url() + "passbook/files/pb-9.pdf", "passbook", 2).download();
            fail("a 404 must throw");
        } catch (IOException expected) {
            assertEquals(Collections.singletonList("old copy"), Files.readAllLines(kept.toPath()));
        } finally {
            // The backend is stopped in finally, so a failed assertion does not leave it running
            // for later tests.
            backend.stop();
        }
    }
}
