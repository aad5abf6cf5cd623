// Stand-in for the platform's hidden mount service interface, which SDK 35 no longer holds.
// It answers the state of the storage volume at a path as the platform's StorageManager lists it.
package android.os.storage;

import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;

import java.io.File;

public interface IMountService {
	String getVolumeState(String mountPoint) throws RemoteException;

	class Stub {
		/**
		 * Ignores obj and answers locally, unlike the platform's AIDL stub, which proxies calls
		 * through the binder.
		 */
		public static IMountService asInterface(IBinder obj) {
			return new IMountService() {
				public String getVolumeState(String mountPoint) {
					StorageVolume volume = StorageManager.getStorageVolume(new File(mountPoint), UserHandle.myUserId());
					return (null == volume) ? Environment.MEDIA_UNKNOWN : volume.getState();
				}
			};
		}
	}
}
