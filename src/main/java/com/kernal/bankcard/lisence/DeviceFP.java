/*
 * Holds three device identifier strings and moves them through an Android Parcel, reading them
 * back in the same order they are written. getDeviceT separately reads the SD card's CID from
 * sysfs. It looks for an mmcblk device whose type is "sd", then reads that device's cid file. It
 * returns "" when storage is not mounted or the lookup fails.
 */
package com.kernal.bankcard.lisence;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DeviceFP implements Parcelable{

    public String deviceid;  // Device fingerprint string
    public String androidid; // Android device identification number
    public String simno;    // SIM card identifier

    public DeviceFP(){}

    /**
     * Fields must be read in the order writeToParcel writes them: deviceid, androidid, simno.
     */
    private DeviceFP(Parcel in) {
        deviceid =in.readString();
        androidid =in.readString();
        simno =in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceid);
        dest.writeString(androidid);
        dest.writeString(simno);

    }

    /**
     * Raw Creator whose methods build DeviceFP from a Parcel through the private constructor.
     */
    public static final Creator CREATOR = new Creator() {
        public DeviceFP createFromParcel(Parcel in) {
            return new DeviceFP(in);
        }

        public DeviceFP[] newArray(int size) {
            return new DeviceFP[size];
        }
    };

    //Get the type of mobile terminal   获取移动终端类型
    public String getDeviceT() {         //Reads the SD card CID.根据设备类型，获取设备号
        // Stays "" when storage is not mounted or the cid file cannot be read.
        String sid="";
        String sdDevicePath = null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            try
            {
                // The three blocks run in sequence and a later "sd" match replaces an earlier one,
                // so mmcblk2 beats mmcblk0. A missing type file jumps to the catch and skips the
                // devices after it, keeping any path already found.
                FileReader typeReader0 = new FileReader("/sys/block/mmcblk0/device/type");
                BufferedReader bufferedTypeReader0 = new BufferedReader(typeReader0);
                String type0 = bufferedTypeReader0.readLine();
                if (type0.toLowerCase().contentEquals("sd")) {
                    sdDevicePath = "/sys/block/mmcblk0/device/";
                }

                //三星1机 zte500t 手机
                FileReader typeReader1 = new FileReader("/sys/block/mmcblk1/device/type");
                BufferedReader bufferedTypeReader1 = new BufferedReader(typeReader1);
                String type1 = bufferedTypeReader1.readLine();
                if (type1.toLowerCase().contentEquals("sd")) {
                    sdDevicePath = "/sys/block/mmcblk1/device/";
                }

                //特斯拉手机
                FileReader typeReader2 = new FileReader("/sys/block/mmcblk2/device/type");
                BufferedReader bufferedTypeReader2 = new BufferedReader(typeReader2);
                String type2 = bufferedTypeReader2.readLine();
                if (type2.toLowerCase().contentEquals("sd")) {
                    sdDevicePath = "/sys/block/mmcblk2/device/";
                }



            }
            catch (FileNotFoundException e) {
                System.out.println("FileNotFoundExceptionDeviceFP");
            }
            catch (IOException e) {
                System.out.println("IOExceptionDeviceFP");
            }

            try
            {
                // If no "sd" device was found, sdDevicePath is null and the name becomes the
                // relative path "nullcid". A FileNotFoundException then leaves sid as "".
                FileReader cidReader = new FileReader(sdDevicePath + "cid");
                BufferedReader bufferedCidReader = new BufferedReader(cidReader);
                sid = bufferedCidReader.readLine();
            }
            catch (FileNotFoundException e) {
                System.out.println("FileNotFoundExceptionDeviceFP");
            }
            catch (IOException e) {
                System.out.println("IOExceptionDeviceFP");
            }

        }
        return sid;
    }


}
