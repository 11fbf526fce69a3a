/*
 * Sets the installed version name on Robolectric's package-manager shadow, then asks
 * UpdateManager.checkUpdateInfo about a server version name. The cases expect each dot-separated
 * part to be compared as a number, so 1.10 is newer than 1.9, and an installed 1.0.0 against a
 * server 1.0 still counts as not newer.
 */
package com.evvedex.mlfy.manager;

import android.app.Application;

import com.evvedex.mlfy.JobTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Whether the server's version name is newer than the installed one. */
public class UpdateManagerTest extends JobTestBase {

    private static boolean newer(String installed, String server) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installed;
        return new UpdateManager(app).checkUpdateInfo(server);
    }

    @Test
    public void serverVersionComparesByNumberedParts() {
        assertEquals(true, newer("1.0", "1.1"));
        assertEquals(false, newer("1.0", "1.0"));
        assertEquals(false, newer("1.1", "1.0"));
        assertEquals(true, newer("1.9", "1.10"));
        assertEquals(false, newer("1.10", "1.9"));
        assertEquals(true, newer("1.9.9", "2.0"));
        assertEquals(false, newer("1.0.0", "1.0"));
    }
}
