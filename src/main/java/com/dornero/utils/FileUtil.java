/*
 * Static helpers for files under external storage. getAppPath builds the app folder from the
 * storage root and creates it when absent, and newFile creates sub-folders inside it. saveGif
 * copies a raw resource into a given file. saveBitmap writes a JPEG to a fixed path, and
 * deleteTempFile removes a file when it exists.
 */
package com.dornero.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 类名：文件工具类
 */
public class FileUtil {
    private static final String appPath="/XL_IM"; //应用文件夹

    public static File getAppPath(){
        // appPath already starts with a slash, so the joined string holds "//", which java.io.File
        // collapses into one separator.
        String finalPath=getSDCardPath()+"/"+appPath;  //app根目录
        File file = new File(finalPath);
        if(!file.exists())file.mkdirs();
        return file;
    }

    public static String getSDCardPath(){
        File sdDir = null;
        boolean sdCardExist = isSDCardExist();
        if(sdCardExist){
            sdDir = Environment.getExternalStorageDirectory();
        }
        // sdDir is set only when isSDCardExist reports the storage as mounted.
        return sdDir.toString();
    }

    public static boolean isSDCardExist(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void deleteTempFile(String filePath) {
        File file = new File(filePath);
        deleteTempFile(file);
    }
    /**
     * A missing file is ignored, and the boolean that delete() returns is not checked.
     */
    public static void deleteTempFile(File file) {
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * The root folder under the app path is created first, but child itself is not created, only
     * named.
     */
    public static File newFile(String root, String child){
        return new File(newFile(root), child);
    }

    /**
     * root is resolved relative to getAppPath(), so that folder and this one are both made with
     * mkdirs when absent.
     */
    public static File newFile(String root){
        File fi=null;
        try {
            fi=new File(getAppPath(), root);
        }catch (Exception e){
            Log.e("创建相册文件夹失败", e.getMessage());
        }
        if(!fi.exists())fi.mkdirs();
        return fi;
    }

    /**
     * The whole resource is read into memory in 1 KB chunks, then written to the target in one
     * call. Exceptions are printed rather than thrown, so the returned absolute path alone does
     * not show whether the write succeeded.
     */
    public static String saveGif(Context context, int id, File bgScreenShootFile) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = context.getResources().openRawResource(
                    id);
            byte[] b = new byte[1024];
            int len = -1;
            baos = new ByteArrayOutputStream();
            while ((len = is.read(b)) != -1) {
                baos.write(b, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The ByteArrayOutputStream still returns its bytes after close(), because closing it has
        // no effect.
        byte[] result = baos.toByteArray();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(bgScreenShootFile);
            fos.write(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bgScreenShootFile.getAbsolutePath();
    }

    /**
     * Each call rewrites the same file name in the same folder, so only the latest bitmap is kept.
     */
    public static void saveBitmap(Bitmap mBitmap) {
        File file = new File(Environment.getExternalStorageDirectory() + "/jiamei");
        FileOutputStream out = null;
        try {
            // 判断文件夹是否存在,如果不存在则新建文件夹
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = "hasuserhead.jpg";//图片名字
            File f = new File(Environment.getExternalStorageDirectory() + "/jiamei/", fileName);
            if (!f.exists()) {
                f.createNewFile();
            }
            out = new FileOutputStream(f);
            // Quality 100 is the maximum JPEG setting.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
