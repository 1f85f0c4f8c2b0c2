/*
 * Deep-copies a Serializable object by writing it to an in-memory byte stream with
 * ObjectOutputStream and reading it back. Every object reachable from it must be serializable; on
 * any failure the stack trace is printed and null is returned.
 */
package com.qualeno.quotes.fund2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化实现深拷贝
 */
public class SerialCopy {

    /**
     * 序列化实现深拷贝
     *
     * @param obj 要拷贝的对象
     * @param <T> 泛型
     * @return 拷贝后的对象
     */
    public static <T extends Serializable> T deepCopy(T obj) {
        Serializable copyTemp = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(obj);
            // Closing flushes the object stream into byteOut before its bytes are read.
            objOut.close();

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream objIn = new ObjectInputStream(byteIn);
            copyTemp = (Serializable) objIn.readObject();
            objIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unchecked cast back to the caller's type; the result is null if any step threw.
        return (T) copyTemp;
    }
}
