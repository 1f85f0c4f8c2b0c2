package com.qualeno.helper.utils.cache;

import com.qualeno.helper.utils.UtilsContextManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects (e.g. search history) in the app's files under a key.
 */
public class ObjectCache {

    private static File file(String key) {
        File dir = new File(UtilsContextManager.getInstance().getContext().getFilesDir(), "object_cache");
        dir.mkdirs();
        return new File(dir, key);
    }

    /**
     * Stores the object (it must be serializable); false when it could not be written.
     */
    public static boolean save(Object object, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The object stored under the key, null when there is none or it cannot be read.
     */
    public static Object read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
