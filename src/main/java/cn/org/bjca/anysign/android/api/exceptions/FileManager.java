/*
 * Static helpers write, read and copy files as byte arrays under the app cache directory, absolute
 * paths or external storage, and copy raw resources to files. Methods catch their own exceptions,
 * print the trace and report failure as false or null instead of throwing. The writers treat an
 * existing file differently: some delete and recreate it, the size-capped variant deletes only
 * past 10 MB and can append, and the others open it in overwrite mode.
 */
package cn.org.bjca.anysign.android.api.exceptions;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileManager {
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes; it is checked before each capped write, so a file can
	 * pass it by one write before being reset.
	 */
	private static final long MAX_FILE_SIZE = 10 * 1024 * 1024; //10M
	
	public static String getAppCacheDir(Context context) {
		// The trailing slash lets callers append relative names directly.
		return context.getCacheDir() + "/"; 
	}
	public static boolean buildPath(String path) {
		File file;
		try { 
			file = new File(path); 
			if (!file.exists()) {
				// Returns the mkdirs result, which is false if any directory could not be made; a
				// path that already exists, file or directory, counts as success.
				return file.mkdirs();
			}
			return true;  
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}   		
	}
	public static Uri saveBytesToAppCache(Context context, String filePath, byte[] data) {
		Uri uri = null;
		try{
			// filePath is relative to the cache dir and may include subdirectories, which mkdirs
			// below creates.
			filePath = getAppCacheDir(context) + filePath;
			File file = new File(filePath);
			if(file.exists()) {
				file.delete();
			}
			file.getParentFile().mkdirs();
			file.createNewFile();

			FileOutputStream os   = new FileOutputStream(file); 
			os.write(data);
			os.flush();
			os.close();
			uri = Uri.fromFile(file);
		}catch(Exception e) {
			e.printStackTrace();
			// Any exception returns null instead of a Uri.
			return null;
		}
		return uri;
	}
	public static byte[] readBytesFromAppCache(Context context, String filePath, boolean isDelete) {
		byte[] data = null;
		try{
			filePath = getAppCacheDir(context) + filePath; 
			File file = new File(filePath);
			if(file.exists()) {
				FileInputStream is = new FileInputStream(file);
				// available() only sizes the first buffer; the loop reads until end of stream
				// either way.
				ByteArrayOutputStream ous = new ByteArrayOutputStream(is.available());
				byte[] buffer=new byte[2048];
				int length;   
				while( (length = is.read(buffer))!= -1){
	                ous.write(buffer, 0, length);
				}
				ous.flush();
				ous.close();
				is.close();	
				
				// The file is deleted only after a full read; null is returned when the file is
				// missing or the read fails.
				if(isDelete) {
					file.delete();
				}
				
				return ous.toByteArray();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return data;
	}	
	public static boolean saveBytesToPath(byte[] data, String filePath) {
		try{
			File file = new File(filePath);
			if(file.exists()) {
				file.delete();
			}
			boolean isSuccess;
			file.getParentFile().mkdirs();
			isSuccess = file.createNewFile();

			FileOutputStream os   = new FileOutputStream(file); 
			os.write(data);
			os.flush();
			os.close();
			
			// The result is createNewFile's, which is normally true because any existing file was
			// deleted first; an exception during the write returns false.
			return isSuccess;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public static boolean saveStringToPath(String string, String filePath) {
		// Encodes with the platform default charset.
		return saveBytesToPath(string.getBytes(), filePath);
	}
	public static boolean savePicToDefaultSdPath(Bitmap bitmap, String filePath) {
 		FileOutputStream os = null;
 		try{
 			// filePath is relative to the external storage root, unlike the DefaultSdPath byte
 			// writers below, which use the path as given.
 			File file = new File(Environment.getExternalStorageDirectory() + "/" + filePath);
 			file.createNewFile();
 			os = new FileOutputStream(file);					
 			// Quality 100 is the highest JPEG setting, and the returned flag is compress's own
 			// success result.
 			boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
 			os.flush();
 			return isSuccess;
 		}catch(Exception e) {
 			e.printStackTrace();
 		}finally {
 			if(os != null) {
 				try{
 					os.close();
 				}catch(IOException e) {
 					e.printStackTrace();
 				}
 			}
 		}
 		return false;
	}

	public static boolean saveBytesToDefaultSdPath(byte[] data, String filePath) {
		boolean isSuccess = false;
		File file;
		FileOutputStream os;
		try{
			file = new File(filePath);
			// Only createNewFile's result is returned, so writing over an existing file reports
			// false even when the bytes were written.
			isSuccess = file.createNewFile();
			os   = new FileOutputStream(file); 
			os.write(data);
			os.flush();
			os.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	public static boolean saveBytesToDefaultSdPath(byte[] data, String filePath, boolean isClean) {
		boolean isSuccess = false;
		File file;
		FileOutputStream os;
		try{
			file = new File(filePath);
			// length() is 0 for a missing file, so the delete runs only for an existing file over
			// 10 MB.
			if(file.length() > MAX_FILE_SIZE) {
				file.delete();
			}
			isSuccess = file.createNewFile();
			// isClean is passed as the append flag: true adds to the existing file, false
			// truncates it.
			os   = new FileOutputStream(file, isClean); 
			os.write(data);
			os.flush();
			os.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	public static boolean saveStringToDefaultSdPath(String string, String filePath) {
		return saveBytesToDefaultSdPath(string.getBytes(), filePath);
	}
	public static boolean saveStringToDefaultSdPath(String string, String filePath, boolean isClean) {
		return saveBytesToDefaultSdPath(string.getBytes(), filePath, isClean);
	}
	 
	public static boolean copyRes(String src, String rst) {
		boolean isSuccess = false;
		File srcFile, rstFile;
		FileInputStream is;
		FileOutputStream os;
		try{
			srcFile = new File(src);
			// False is returned with nothing copied unless src is an existing regular file and rst
			// can be written after createNewFile.
			if(srcFile.exists() && srcFile.isFile()) { 
				rstFile = new File(rst);
				rstFile.createNewFile();
				if(rstFile.canWrite()) {						
					is = new FileInputStream(srcFile);
					os = new FileOutputStream(rstFile);
					byte[] buffer=new byte[2048];
					int length; 
					while( (length = is.read(buffer))!= -1){
		                os.write(buffer, 0, length);
					}
					os.flush();
					os.close();
					is.close();	
					isSuccess = true;	 											
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	} 
	public static boolean copyResourceFile(Context mContext, int resSystemID, String string) throws IOException {
		boolean isSuccess = false; 
		try{ 
			File file = new File(string); 
			if(file.exists()) {
				file.delete();
			}
			file.getParentFile().mkdirs();
			// isSuccess holds createNewFile's result after the delete and is set back to false on
			// any exception.
			isSuccess = file.createNewFile();
			InputStream is = mContext.getResources().openRawResource(resSystemID); 
			FileOutputStream os   = new FileOutputStream(file); 
			// 32 KB buffer, larger than the 2 KB used for file-to-file copies.
			byte[] buffer=new byte[32768];
			int length;   
			while( (length = is.read(buffer))!= -1){
                os.write(buffer, 0, length);
			}
			is.close();		
			os.close();					
		}catch(Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
}
