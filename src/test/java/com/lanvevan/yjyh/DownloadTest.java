/*
 * Asks checkVersion for an update as client version 0.9 and starts SoftwareService with the
 * returned URL. It then waits for the installer intent the service starts: the package MIME type,
 * and a file in a directory ending in yjyh that holds the server's bytes. Finally the service must
 * stop itself.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvevan.yjyh.tools.SoftwareService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

/** Downloading the update the server offers, then the installer. */
public class DownloadTest extends AppTest {

	@Test
	public void updateIsDownloadedAndInstallerOpened() throws Exception {
		String url = api("checkVersion", "", "clientVersion", "0.9").getJSONObject("updateInfo").getString("updateUrl");
		Intent start = new Intent(app, SoftwareService.class).putExtra("name", "有借有还").putExtra("imgurl", "")
				.putExtra("url", url);
		ServiceController<SoftwareService> service = Robolectric.buildService(SoftwareService.class, start).create()
				.startCommand(0, 1);
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getParent().endsWith("/yjyh"));
		assertEquals("placeholder update package", new String(Files.readAllBytes(apk.toPath()), "UTF-8").trim());
		waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
	}
}
