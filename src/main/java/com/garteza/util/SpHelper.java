/*
 * Wraps SharedPreferences so callers read and write single boolean, long, String and int values by
 * file name and key, or clear a whole file. Each call opens the named preferences file in private
 * mode through A.getApp(), and each write goes through an editor and commit(), so the value is on
 * disk before the setter returns and the calling thread waits for it. A null key makes setters do
 * nothing and getters return a fixed fallback. Two private helpers store and load one Serializable
 * object in an app-private file with Java object streams.
 */
package com.garteza.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SpHelper {
    public static final String SORT_POST_SORT_FILE = "SORT_POST_SORT_FILE";
    public static final String SORT_POST_SORT_TYPE = "SORT_POST_SORT_TYPE";

    /**
     * Commits synchronously, so the write has finished on return; a null key skips the write
     * entirely.
     */
    public static void setSp(String fileName, String key, boolean value) {
        if (key == null) return;
        SharedPreferences sharedPreferences = A.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getSp(String fileName, String key, boolean defValue) {
        if (key == null) return defValue;
        SharedPreferences sharedPreferences = A.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void setSp(String fileName, String key, long value) {
        if (key == null) return;
        SharedPreferences sharedPreferences = A.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getSp(String fileName, String key, long defValue) {
        // A null key yields -1 whatever defValue is, so getSp(file, null, 5L) returns -1, not 5.
        if (key == null) return -1;
        SharedPreferences sharedPreferences = A.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defValue);
    }

    public static void setSp(String fileName, String key, String value) {
        if (key == null) return;
        SharedPreferences sharedPreferences = A.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getSp(String fileName, String key, String defValue) {
        // A null key yields null rather than defValue; a stored value under a non-null key wins
        // over defValue.
        if (key == null) return null;
        SharedPreferences sharedPreferences = A.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void setSp(String fileName, String key, int value) {
        if (key == null) return;
        SharedPreferences sharedPreferences = A.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getSp(String fileName, String key, int defValue) {
        // As with the long getter, a null key returns -1 regardless of defValue.
        if (key == null) return -1;
        SharedPreferences sharedPreferences = A.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * Removes every key in the named file only, then commits.
     */
    public static void clearSp(String fileName) {
        SharedPreferences sharedPreferences = A.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Writes obj with Java serialization into an app-private file named by path, replacing earlier
     * contents since MODE_PRIVATE does not append; I/O failures are printed and swallowed, so the
     * caller gets no signal.
     */
    private void serializeQuotes(String path, Serializable obj) {
        try {
            FileOutputStream fos = A.getApp().openFileOutput(path, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back one object written by serializeQuotes; a missing file, a stream error or an
     * unknown class prints the stack trace and returns null.
     */
    private Serializable deserializeQuotes(String path) {
        try {
            FileInputStream fis = A.getApp().openFileInput(path);
            ObjectInputStream ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
