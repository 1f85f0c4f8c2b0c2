/*
 * Persists one Serializable object per named file in the app's private file storage using Java
 * object serialization, and reads it back. A save replaces the file. A read returns null when the
 * file is absent or cannot be read, and deletes the file when the stored class no longer matches.
 */
package com.qualeno.hs_helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HSCache {


    /**
     * 保存对象
     */
    public static boolean saveObject(Context context, Serializable ser, String file) {
        boolean isSuccess = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE overwrites any existing file of that name, so each save keeps only the
            // latest object.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a stream left null by an earlier failure, or an error
            // while closing, neither skips the other close nor changes the returned result.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    /**
     * 读取对象
     */
    public static Serializable readObject(Context context, String file) {
        // Checking existence first means a missing file returns null quietly instead of going
        // through the exception path.
        if (!isExistDataCache(context, file))
            return null;
        Serializable serializable = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            serializable = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return serializable;
    }


    /**
     * 判断缓存是否已经存在
     */
    private static boolean isExistDataCache(Context context, String cachefile) {
        boolean exist = false;
        File data = context.getFileStreamPath(cachefile);
        if (data.exists())
            exist = true;
        return exist;
    }

}
