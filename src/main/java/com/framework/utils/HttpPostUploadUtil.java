/*
 * Builds a multipart/form-data body by hand. Each text field becomes a part, and each file becomes
 * a part with a content type guessed from its name. A closing boundary ends the body, and the
 * whole response is read as UTF-8. Any exception is logged and returned as null, and the
 * connection is disconnected whenever it was opened.
 */
package com.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Blocking multipart/form-data POST; call it off the main thread.
 */
public class HttpPostUploadUtil {

    /**
     * Separates the parts, so it must not occur in any field value or file content.
     */
    private static final String BOUNDARY = "----MlfyFormBoundary7MA4YWxkTrZu0gW";

    /**
     * Sends the text fields and the files (part name to local path) and returns the response
     * body, or null when the upload fails.
     */
    public static String formUpload(String urlStr, Map<String, String> textMap, Map<String, String> fileMap) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            // 5 s to connect, and 30 s allowed between reads of the response.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            // Neither map may be null, since both are iterated; an empty map adds no parts.
            for (Map.Entry<String, String> entry : textMap.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                File file = new File(entry.getValue());
                // A null guess, e.g. for an unknown extension, becomes application/octet-stream.
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (contentType == null ? "application/octet-stream" : contentType) + "\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                copy(in, out);
                in.close();
                // CRLF ends the file content before the next boundary line.
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The trailing "--" marks this as the final boundary.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Throws for a status of 400 or more, so such responses also return null.
            InputStream in = conn.getInputStream();
            copy(in, body);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            LOG.e("upload to " + urlStr + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until end of stream. Closing the streams is left to the caller.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
