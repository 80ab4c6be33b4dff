/*
 * Copies the body of a URL into a local file in one blocking call, so on Android it has to run off
 * the main thread.
 */
package com.Ralvefen.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {

    private static final int MEGABYTE = 1024 * 1024;

    /**
     * The File passed as directory is opened as the output file itself and overwritten. Any
     * IOException is rethrown unchecked.
     */
    public static void downloadFile(final String fileUrl, final File directory) {
        try {
            final URL url = new URL(fileUrl);
            final URLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            final InputStream inputStream = urlConnection.getInputStream();
            final FileOutputStream fileOutputStream = new FileOutputStream(directory);
            urlConnection.getContentLength();

            final byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;

            // Copies in 1 MB chunks until read reports end of stream.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }

            fileOutputStream.close();
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }
}
