/*
 * Builds the path of a downloaded file under the app's private files directory, creating the
 * downloads folder if it is missing.
 */
package app.core.storage.files;

import android.content.Context;

import java.io.File;

/**
 * Where a downloaded file lives: files/downloads/<name>_v<version><extension of the URL's path>.
 */
public final class FileLocator {
    private FileLocator() {
    }

    public static File getFile(Context context, String url, String fileName, int version) {
        File dir = new File(context.getFilesDir(), "downloads");
        dir.mkdirs();
        String path = android.net.Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // Example: url .../maps/city.pbf?x=1, name map, version 3 gives downloads/map_v3.pbf. A
        // path with no dot, or no segment at all, gives no extension.
        String extension = dot < 0 ? "" : path.substring(dot);
        return new File(dir, fileName + "_v" + version + extension);
    }
}
