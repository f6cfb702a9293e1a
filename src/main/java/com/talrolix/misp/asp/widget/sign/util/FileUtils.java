/*
 * Provides static helpers for files under external storage or an absolute path. They create files
 * and directories, write a byte array or an InputStream's contents, read a file back as a String,
 * and delete files. creatSDFile, isFileExist and creatSDDir resolve names relative to SDPATH.
 * write2SDFromInput and write2SDFromInputTest call creatSDDir before creatSDFile, because a file
 * cannot be created in a directory that does not yet exist. Each method opens and closes its own
 * streams, and the class keeps no state apart from the storage root.
 */
package com.talrolix.misp.asp.widget.sign.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

        /**
         * Evaluated once, when the class loads, so the root does not change for the life of the
         * process. The trailing "/" lets callers append relative names directly.
         */
        private static final String SDPATH =Environment.getExternalStorageDirectory()+"/";                                  //获取存储卡路径

        /**
         * 获取存储卡路径
         * @return
         */
        public static String getSDPATH() {
                return SDPATH;
        }
        public static String getCacheDir(Context env) {
            // Appends "/" so that a file name can be concatenated straight onto the cache path.
            return env.getCacheDir()+"/";
        }

        /**
         * 在SD卡上创建文件
         * @param fileName 文件路径
         * @return 生成文件
         * @throws IOException
         */
        public static File creatSDFile(String fileName) throws IOException {
                // The name is concatenated onto SDPATH, so "sign/a.png" becomes SDPATH +
                // "sign/a.png". The parent directory must already exist or createNewFile throws
                // IOException.
                File file = new File(SDPATH + fileName);
                // The boolean result is ignored. If the file already exists, the same File is
                // returned and its contents are left untouched until a stream overwrites them.
                file.createNewFile();
                return file;
        }

        /**
         * 将byte数组写入文件
         * @param absPath 文件路径
         * @param data 需要写入文件的数据
         * @return 生成文件
         */
        public static File writeByteArrayToPath(String absPath,byte[] data){
                File f=null;
                boolean flag = true;
                FileOutputStream fos = null;
                try{
                        f = new File(absPath);
                        if (!f.exists()){
                 f.createNewFile();
                        }
                        // A path that names an existing directory fails this check, so the method
                        // returns null instead of writing.
                        if (f.isFile()){
                 fos = new FileOutputStream(f);
                 fos.write(data);
                 fos.flush();
                 fos.close();
                        }else{
                 flag = false;
                        }
                }catch (Exception e) {
                        flag = false;
                        if(fos != null)
                        {
                 try{
                                        fos.close();
                 }catch (IOException e2) {
                 }
                        }
                }finally{
                        if(fos != null){
                 try{
                                        fos.close();
                 }catch (IOException e2) {
                 }
                        }
                }
                // The flag is cleared both by the directory case and by any exception, so the
                // caller gets either a written file or null.
                if (flag)
                        return f;
                return null;
        }

        /**
         * 读取文件内容
         * @param absPath 文件路径
         * @return 文件内容
         * @throws IOException
         */
        public static String readByteArrayToPath(String absPath) throws IOException{
                File file = new File(absPath);
                FileInputStream is = new FileInputStream(file);
                // The buffer is sized from available(), which for a local FileInputStream normally
                // equals the remaining length. A single read call then fills it.
                byte[] data = new byte[is.available()];
                is.read(data);
                // The bytes are decoded with the platform default charset, so the text must have
                // been written in that encoding.
                String readInfo = new String(data);
                is.close();
                return readInfo;
        }

        /**
         * 判断文件是否存在
         * @param fileName 文件路径
         * @return true: 文件存在  false：文件不存在
         */
        public static boolean isFileExist(String fileName){
                // Resolved against SDPATH, so pass a relative name, not an absolute path.
                File file = new File(SDPATH + fileName);
                return file.exists();
        }

        /**
         * 在SD卡上创建目录
         * @param dirName 需要创建的路径
         * @return 生成目录
         */
        public static File creatSDDir(String dirName) {
                File dir = new File(SDPATH + dirName);
                // mkdirs creates any missing parents, and its result is ignored. The File is
                // returned whether or not the directory now exists.
                dir.mkdirs();
                return dir;
        }

        public static void deleteFile(String filePathName) {
                if(filePathName != null) {
                        File f = new File(filePathName);
                         // Returns silently whether or not the file existed or could be deleted.
                         f.delete();
                }
        }

        /**
         * 将一个InputStream里面的数据写入到SD卡中
         * @param input 需要写入文件的输入流
         * @param path 输出的文件路径
         * @param fileName 该目录下的文件名
         * @return 生成文件
         */
        public static File write2SDFromInput(InputStream input,String path,String fileName){
                File file = null;
                OutputStream output = null;
                try {
                 // path and fileName are joined by plain concatenation, so path needs its trailing
                 // "/". For example, "sign/" plus "a.png" gives "sign/a.png".
                 creatSDDir(path);
                 file = creatSDFile(path + fileName);
                 output = new FileOutputStream(file);
                 // Copies in chunks of up to 1024 bytes, writing only the len bytes each read
                 // actually returned.
                 byte[] buffer = new byte[1024];
                 int len;
                 while((len = input.read(buffer))!=-1){
                           output.write(buffer, 0, len);
                  }
                 output.flush();
                } catch (Exception e){
                 e.printStackTrace();
                }finally{
                 try{
                         output.close();
                 }catch (Exception e) {
                         e.printStackTrace();
                 }
                }
                // The file is returned even if copying stopped early on an exception, so its
                // contents may be partial.
                return file;
        }
        /**
         * 将一个InputStream里面的数据写入到SD卡中
         * @param input 需要写入文件的输入流
         * @param path 输出的文件路径
         * @param fileName 该目录下的文件名
         * @return 生成文件
         */
        public static File write2SDFromInputTest(InputStream input,String path,String fileName){
        	File file = null;
            OutputStream output = null;
            try {
             creatSDDir(path);
             file = creatSDFile(path + fileName);
             output = new FileOutputStream(file);
             int tmp;
             // Copies one byte per read and write call, without a buffer. The result matches
             // write2SDFromInput, but each call handles a single byte.
             while((tmp=input.read())!=-1){
                       output.write(tmp);
                }
             output.flush();
            } catch (IOException e){
             e.printStackTrace();
            }finally{
             if(output != null){
             try{
                     output.close();
             }catch (IOException e) {
                     e.printStackTrace();
             }
             }
            }
            // Null when creating the file failed. Otherwise it is the file, which may be partly
            // written if copying hit an IOException.
            return file;
        }
}
