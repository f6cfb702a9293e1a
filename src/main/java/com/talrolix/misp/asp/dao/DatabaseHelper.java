/*
 * Copies a bundled SQLite file from the app's assets into the app's database directory on a
 * background thread. It copies again when the installed app version code is higher than the one
 * saved after the last copy. That saved version lives in SharedUtil under DATABASE_VERSION_KEY and
 * is written only after the copy loop finishes without an I/O exception.
 */
package com.talrolix.misp.asp.dao;

import android.content.Context;

import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.SharedUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用来内置sqlite数据库文件到手机中来使用
 *
 */
public class DatabaseHelper {
	
	/**
	 * 用来保存数据库的版本
	 */
	public static final String DATABASE_VERSION_KEY  = "databaseKey";
	
	/**
	 * 方便使用，做此处理
	 */
	public static void copyDatabase(final String databaseName,final Context context){ //验证数据库是否存在
		// Runs on a new thread, so copyDatabase returns before the copy is done. Code that opens
		// the file at once may find no file or the older one.
		new Thread(){
			public void run() {
				File databaseName_file = context.getDatabasePath(databaseName);
				File database_directory = databaseName_file.getParentFile();
				if (!databaseName_file.exists()) {
					copyData(database_directory, databaseName_file,databaseName,context);
				} else {
					// A missing or empty stored value counts as 0. For example, app version 5
					// against nothing stored gives 5 > 0, so the file is replaced; if version 5 is
					// already stored, the file is left as is.
					int oldDbVersionCode = SharedUtil.getString(context,DATABASE_VERSION_KEY) == null||"".equals(SharedUtil.getString(context,DATABASE_VERSION_KEY)) ?0:Integer.parseInt(SharedUtil.getString(context,DATABASE_VERSION_KEY));
					int nowDbVersionCode = AppUtil.getAppVersionCode(context,context.getPackageName());
					if(nowDbVersionCode>oldDbVersionCode){
						databaseName_file.delete();
						copyData(database_directory, databaseName_file,databaseName,context);
					}
					
				}
				super.run();
			}
		}.start();
	}
	private static void copyData(File database_directory,File databaseName_file,String databaseName, Context context){
		// Makes the database folder, which may not exist yet if the app has never opened a
		// database.
		database_directory.mkdirs(); // 创建数据库存储文件夹
		FileOutputStream fout = null;
		InputStream myInput = null;
		try {
			// 将数据库拷贝到项目的
			fout = new FileOutputStream(databaseName_file);
			myInput = context.getAssets().open(databaseName);
			byte[] buffer = new byte[4096];
			int length;
			// Copies in 4096-byte chunks until read returns -1 at the end of the asset.
			while ((length = myInput.read(buffer)) != -1) {
				fout.write(buffer, 0, length);
			}
			// Saved only after the whole file is written. If an exception skips this line, the
			// stored version stays old and the next call copies again.
			SharedUtil.putString(context,DATABASE_VERSION_KEY ,AppUtil.getAppVersionCode(context,context.getPackageName())+"");
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fout!=null){
				try{
					fout.close();
				}catch(IOException e){
					e.printStackTrace();
				}finally{
					if(myInput!=null){
						try {
							myInput.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
