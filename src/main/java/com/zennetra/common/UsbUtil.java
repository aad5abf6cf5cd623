/*
 * Lists labels of mounted removable volumes whose paths start with the shared sd prefix, skipping
 * the sdcard1 path. Mount state comes from the mount service and each label from a system
 * property. Both service handles are fetched lazily and cached in fields, so later calls reuse
 * them.
 */
package com.zennetra.common;

import android.content.Context;
import android.os.Environment;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.storage.IMountService;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import java.util.ArrayList;

public class UsbUtil {
	String LOG_TAG = "UsbUtil";
	private Context mContext;
	private static final String USB_OR_SDCARD_PATH = "/storage/external_storage/sd";
	private static final String SDCARD_PATH = "/storage/external_storage/sdcard1";
	private StorageManager mStorageManager = null;
	private IMountService mMountService = null;

	public UsbUtil(Context context) {
		mContext = context;
	}

	public ArrayList<String> getUsbTypeList() {
		ArrayList<String> typeList = new ArrayList<String>();
		// Any exception is swallowed, so callers get whatever labels were added before the
		// failure.
		try {
			if (mMountService == null) {
				mMountService = IMountService.Stub.asInterface(ServiceManager.getService("mount"));
			}
			if (mStorageManager == null) {
				mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
			}
			StorageVolume[] storageVolumes = mStorageManager.getVolumeList();
			if (storageVolumes != null) {
				for (StorageVolume s : storageVolumes) {
					if (s != null) {
						Log.i(LOG_TAG, "robin path:" + s.getPath());
						String path = s.getPath();
						// The prefix also matches the sdcard1 path, which is excluded separately
						// below.
						if ((null != path) && (path.startsWith(USB_OR_SDCARD_PATH))) {
							boolean isMounted = checkDeviceExist(path);
							if (isMounted  && (!SDCARD_PATH.equalsIgnoreCase(path))) {
								// For example, "/storage/external_storage/sda1" gives "sda1",
								// since the parent directories contain no "sd".
								String usblabel = path.substring(path.indexOf("sd"));
								usblabel  = usblabel.trim();
								Log.i(LOG_TAG, "robin usblabel:" + usblabel);
								// The volume label is published as a system property by vold
								usblabel = "vold.label." + usblabel;
								// A missing property yields an empty string, which is still added
								// to the list.
								usblabel = SystemProperties.get(usblabel, "");
								Log.i(LOG_TAG,usblabel);
								typeList.add(usblabel);
							} else {
								Log.i(LOG_TAG, "robin:else@");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return typeList;
	}

	private String getStorageState(final String path) {
		if (null == path) {
			return null;
		}
		if (null == mMountService) {
			mMountService = IMountService.Stub.asInterface(ServiceManager.getService("mount"));
		}
		try {
			// Returns null on a RemoteException, and the caller then treats the volume as not
			// mounted.
			return mMountService.getVolumeState(path).toString();
		} catch (RemoteException e) {
			Log.e(LOG_TAG, e.toString());
			return null;
		}
	}

	private boolean checkDeviceExist(final String path) {
		if (null == path) {
			return false;
		}

		String storageState = getStorageState(path);
		// Comparing with the constant first keeps a null state from throwing; it simply does not
		// match.
		if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(storageState)) {
			return true;
		}

		return false;
	}

}
