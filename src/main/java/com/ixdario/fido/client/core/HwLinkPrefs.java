/*
 * Stores and reads typed values and serialized objects in one private SharedPreferences file,
 * using the context from DGHWLinkManager.instance. Every accessor reopens that file through
 * getContext(), so the manager must hold a context before any call. Scalar writes pick the typed
 * putter from the value's runtime class and are saved through EditorApplier, which prefers apply()
 * and falls back to commit(). putValueCommit and putObject commit synchronously instead. Reads
 * pick the typed getter from the default value's class, and getObject undoes putObject's Java
 * serialization and Base64 encoding.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bratetia.module.hwlink.DGHWLinkManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class HwLinkPrefs {
    
    /**
     * Name of the single preferences file every method here opens in private mode.
     */
    public static final String PREFS_NAME = "HWLinkSP";
    public static final String FIRST_IN_KEY = "ISFIRSTIN";
    public static final String USER_ID_KEY = "userId";
    public static String ALL_CATEGORIES_KEY = "ALL_CATEGORYS";

    // Uses Editor.apply() when it can be found, otherwise falls back to commit().
    public static class EditorApplier {
        /**
         * Looked up once, when EditorApplier is first loaded; null sends every write in
         * applyOrCommit to commit().
         */
        public static final Method APPLY_METHOD = findApplyMethod();

        /**
         * Returns the public no-argument apply() of SharedPreferences.Editor, or null when the
         * lookup finds none.
         */
        public static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        /**
         * Writes the editor's pending changes, asynchronously via apply() when APPLY_METHOD exists
         * and otherwise synchronously via commit(); the result of either is discarded.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
            }
            // Reached when APPLY_METHOD is null or invoking it failed, so the edit is still
            // submitted once.
            editor.commit();
        }
    }

    /**
     * Picks the typed putter from the value's runtime class; for example, Integer 5 goes through
     * putInt and reads back with getInt. A null value throws NullPointerException at toString().
     */
    public static void putValue(String key, Object object) {
        SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            edit.putString(key, (String) object);
        } else if (object instanceof Integer) {
            edit.putInt(key, ((Integer) object).intValue());
        } else if (object instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) object).booleanValue());
        } else if (object instanceof Float) {
            edit.putFloat(key, ((Float) object).floatValue());
        } else if (object instanceof Long) {
            edit.putLong(key, ((Long) object).longValue());
        } else {
            // Any other type, such as a Double, is stored as its toString() text, so it must be
            // read back as a String.
            edit.putString(key, object.toString());
        }
        EditorApplier.applyOrCommit(edit);
    }

    /**
     * Same type dispatch as putValue, but writes synchronously and returns commit()'s success flag
     * to the caller.
     */
    public static boolean putValueCommit(String key, Object object) {
        SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            edit.putString(key, (String) object);
        } else if (object instanceof Integer) {
            edit.putInt(key, ((Integer) object).intValue());
        } else if (object instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) object).booleanValue());
        } else if (object instanceof Float) {
            edit.putFloat(key, ((Float) object).floatValue());
        } else if (object instanceof Long) {
            edit.putLong(key, ((Long) object).longValue());
        } else {
            edit.putString(key, object.toString());
        }
        return edit.commit();
    }

    /**
     * A null default makes getValue return null, so the result is then null whatever is stored; a
     * non-Boolean under the key makes SharedPreferences throw ClassCastException.
     */
    public static Boolean getBoolean(String key, Boolean defaultObject) {
        Object object = getValue(key, defaultObject);
        return object != null ? (Boolean) object : defaultObject;
    }

    public static void remove(String key) {
        SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        EditorApplier.applyOrCommit(edit);
    }

    /**
     * The boxed default keeps getValue on its Integer branch, so the null fallback here is not
     * reached.
     */
    public static int getInt(String key, int defaultObject) {
        Object object = getValue(key, Integer.valueOf(defaultObject));
        return object != null ? ((Integer) object).intValue() : defaultObject;
    }

    /**
     * Chooses the typed getter by the default's runtime class; for example, default 0L reads with
     * getLong and returns a Long.
     */
    public static Object getValue(String key, Object defaultObject) {
        SharedPreferences preferences = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            return Integer.valueOf(preferences.getInt(key, ((Integer) defaultObject).intValue()));
        }
        if (defaultObject instanceof Boolean) {
            return Boolean.valueOf(preferences.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
        }
        if (defaultObject instanceof Float) {
            return Float.valueOf(preferences.getFloat(key, ((Float) defaultObject).floatValue()));
        }
        if (defaultObject instanceof Long) {
            return Long.valueOf(preferences.getLong(key, ((Long) defaultObject).longValue()));
        }
        // A null default, or a default of any other type, skips reading and yields null.
        return null;
    }

    public static Map<String, ?> getAll() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll();
    }

    /**
     * Removes every key in the file, including objects saved by putObject.
     */
    public static void clearAll() {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorApplier.applyOrCommit(editor);
    }


    /**
     * Returns null when the key is absent or reading fails. The cast to T is unchecked, so a
     * stored object of another class fails only where the caller uses it.
     */
    public static <T> T getObject(String key, Class<T> cls) {
        SharedPreferences sharedPreference = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreference.contains(key)) {
            // A non-String value under this key throws ClassCastException here, before the try and
            // outside its catch blocks.
            String stringSp = sharedPreference.getString(key, null);
            byte[] serialized = Base64.decode(stringSp, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(serialized);
            ObjectInputStream ois = null;
            try {
                try {
                    ois = new ObjectInputStream(bais);
                    // Uses Java object serialization, so the class written by putObject must still
                    // be loadable.
                    return (T) ois.readObject();
                } catch (StreamCorruptedException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (ClassNotFoundException e3) {
                    e3.printStackTrace();
                }
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Serializes obj, Base64-encodes the bytes and commits them as a String. A non-Serializable
     * obj raises an IOException that is printed, and nothing is stored.
     */
    public static void putObject(String key, Object obj) {
        SharedPreferences preferences = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
                String bytesToString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, bytesToString);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    public static Context getContext() {
        return DGHWLinkManager.instance.getContext();
    }
}
