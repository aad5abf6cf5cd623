/*
 * Checks UsbUtil's USB label list against volumes registered on Robolectric's shadow
 * StorageManager, with labels supplied through overridden vold.label system properties. The test
 * fills the shared mStorageManager field before calling the helper that adds the volumes.
 */
package com.zennetra.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UsbUtilTest {
	private StorageManager mStorageManager;

	@Test
	public void listsLabelsOfMountedUsbVolumesInOrder() {
		Context context = RuntimeEnvironment.getApplication();
		// Must be set before addVolume, which registers each volume on this manager's shadow.
		mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		addVolume("/storage/external_storage/sdb1", Environment.MEDIA_MOUNTED);
		addVolume("/storage/external_storage/sdc1", Environment.MEDIA_UNMOUNTED);
		addVolume("/storage/external_storage/sdcard1", Environment.MEDIA_MOUNTED);
		addVolume("/storage/emulated/0", Environment.MEDIA_MOUNTED);
		addVolume("/storage/external_storage/sda1", Environment.MEDIA_MOUNTED);
		ShadowSystemProperties.override("vold.label.sdb1", "KINGSTON");
		ShadowSystemProperties.override("vold.label.sdc1", "SPARE");
		ShadowSystemProperties.override("vold.label.sdcard1", "CARD");

		// The expected list keeps mounted, labelled sdb1 and mounted sda1, whose missing label
		// override gives an empty string. It leaves out unmounted sdc1, the sdcard1 card and the
		// emulated volume, and follows registration order.
		assertEquals(Arrays.asList("KINGSTON", ""), new UsbUtil(context).getUsbTypeList());
	}

	private void addVolume(String path, String state) {
		shadowOf(mStorageManager).addStorageVolume(
				new StorageVolumeBuilder(path, new File(path), path, Process.myUserHandle(), state).build());
	}
}
