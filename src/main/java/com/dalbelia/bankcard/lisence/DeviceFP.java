/*
 * Builds a device record that can be passed between Android components as a Parcel, holding three
 * strings written and read in a fixed order. Also reads an identifier string from the sysfs entry
 * of whichever mmcblk device reports type "sd".
 */
package com.dalbelia.bankcard.lisence;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DeviceFP implements Parcelable {
	public String deviceid;
	public String androidid;
	public String simno;

	public DeviceFP() {
	}

	/**
	 * Fields must be read in the same order that writeToParcel writes them: deviceid, androidid,
	 * simno.
	 */
	DeviceFP(Parcel in) {
		this.deviceid = in.readString();
		this.androidid = in.readString();
		this.simno = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator<DeviceFP>() {
		public DeviceFP createFromParcel(Parcel in) {
			return new DeviceFP(in);
		}

		public DeviceFP[] newArray(int size) {
			return new DeviceFP[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.deviceid);
		dest.writeString(this.androidid);
		dest.writeString(this.simno);

	}

	/**
	 * Returns "" when external storage is not mounted or when the cid file cannot be read.
	 */
	public String getDeviceT() {
		String res = "";

		String BASE_PATH = null;
		String info = Environment.getExternalStorageState();

		if (info.equals(Environment.MEDIA_MOUNTED)) {
			// Probes are made in order, and a later "sd" match overwrites an earlier one. A
			// missing type file ends the probing, so later devices are not checked.
			try {
				BufferedReader br_mmcblk0 = new BufferedReader(new FileReader(
						"/sys/block/mmcblk0/device/type"));
				String type = br_mmcblk0.readLine();

				if (type.toLowerCase().contentEquals("sd")) {
					BASE_PATH = "/sys/block/mmcblk0/device/";
				}
				BufferedReader br_mmcblk1 = new BufferedReader(new FileReader(
						"/sys/block/mmcblk1/device/type"));
				type = br_mmcblk1.readLine();

				if (type.toLowerCase().contentEquals("sd")) {
					BASE_PATH = "/sys/block/mmcblk1/device/";
				}
				BufferedReader br_mmcblk2 = new BufferedReader(new FileReader(
						"/sys/block/mmcblk2/device/type"));
				type = br_mmcblk2.readLine();

				if (type.toLowerCase().contentEquals("sd")) {
					BASE_PATH = "/sys/block/mmcblk2/device/";
				}
			} catch (FileNotFoundException e) {
				System.out.println("FileNotFoundExceptionDeviceFP");
			} catch (IOException e) {
				System.out.println("IOExceptionDeviceFP");
			}

			try {
				// If no device matched, BASE_PATH is null, the path becomes "nullcid", and the
				// FileNotFoundException below leaves res as "".
				BufferedReader fileReader = new BufferedReader(new FileReader(
						BASE_PATH + "cid"));
				res = fileReader.readLine();
			} catch (FileNotFoundException e) {
				System.out.println("FileNotFoundExceptionDeviceFP");
			} catch (IOException e) {
				System.out.println("IOExceptionDeviceFP");
			}

		}

		return res;
	}
}
