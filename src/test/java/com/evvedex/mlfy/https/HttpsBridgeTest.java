/*
 * Uploads two generated files in one call to BaseClient.uploadFiles and waits for the handler to
 * report success or failure. The progress callback keeps the largest total size seen and the bytes
 * written whenever a call reports completion, so the checks can tell that the body carried both
 * files and that progress reached its end. Last, the stored copy named by the response message is
 * fetched from Global.mlwtsUrl and compared byte for byte with the first file.
 */
package com.evvedex.mlfy.https;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The https bridge hands loopj's long progress to the project's onProgress(int, int) and sends File[] as multipart. */
public class HttpsBridgeTest extends JobTestBase {

    /**
     * Overwrites any earlier file of that name with size copies of fill, so each run sends known
     * content.
     */
    private static File file(String name, int size, char fill) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] b = new byte[size];
        Arrays.fill(b, (byte) fill);
        Files.write(f.toPath(), b);
        return f;
    }

    @Test
    public void fileArrayUploadsAsMultipartWithProgress() throws Exception {
        File first = file("a.png", 3000, 'a'), second = file("b.png", 5000, 'b');
        final int[] progress = {0, 0};
        final String[] answer = new String[1];
        BaseClient.uploadFiles(Global.uploadImg, new File[]{first, second}, new BaseClient.UpLoadFilesHandler() {
            public void onProgress(int bytesWritten, int totalSize) {
                if (totalSize > progress[1]) {
                    progress[1] = totalSize;
                }
                if (bytesWritten == totalSize) {
                    progress[0] = Math.max(progress[0], bytesWritten);
                }
            }

            public void onSuccess(String response) {
                answer[0] = response;
            }

            public void onFailure(int statusCode, String message, Throwable error) {
                answer[0] = "failure " + message;
            }
        });
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0], J.isResTypeSuccess(answer[0]));
        // The file content alone is 3000 + 5000 = 8000 bytes, so a larger total means both parts
        // went into one body.
        assertTrue("both files in the body: " + progress[1], progress[1] > 8000);
        assertEquals(progress[1], progress[0]);
        try (InputStream stored = new URL(Global.mlwtsUrl + J.getResMsg(answer[0])).openStream()) {
            assertArrayEquals(Files.readAllBytes(first.toPath()), stored.readAllBytes());
        }
    }
}
