/*
 * Reads Android system properties through reflection on the hidden android.os.SystemProperties
 * class. The methods are looked up once, in the static initializer; if the class or a method
 * cannot be found, the exception is printed and that field and every later one stay null. Only the
 * single-argument get is exposed, through getProperty.
 */
package com.bp.util;

import java.lang.reflect.Method;

public class SystemPropertiesHelper {

    private static Method getMethod = null;
    private static Method getWithDefaultMethod = null;

    private static Method setMethod = null;

    private static Method getIntMethod = null;
    private static Method getLongMethod = null;
    private static Method getBooleanMethod = null;

    static {
        try{
            initMethods();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lookup order matters: a failure stops at that method, so get may be resolved while later
     * ones are not. setAccessible lets the hidden methods be called.
     */
    private static void initMethods() throws ClassNotFoundException, NoSuchMethodException {
        Class<?> spClass = Class.forName("android.os.SystemProperties");

        getMethod = spClass.getDeclaredMethod("get", new Class[] {java.lang.String.class});
        getMethod.setAccessible(true);

        getWithDefaultMethod = spClass.getDeclaredMethod("get", new Class[] {java.lang.String.class, java.lang.String.class});
        getWithDefaultMethod.setAccessible(true);

        getIntMethod = spClass.getDeclaredMethod("getInt", new Class[] {java.lang.String.class, int.class});
        getIntMethod.setAccessible(true);

        getLongMethod = spClass.getDeclaredMethod("getLong", new Class[] {java.lang.String.class, long.class});
        getLongMethod.setAccessible(true);

        getBooleanMethod = spClass.getDeclaredMethod("getBoolean", new Class[] {java.lang.String.class, boolean.class});
        getBooleanMethod.setAccessible(true);

        setMethod = spClass.getDeclaredMethod("set", new Class[] {java.lang.String.class, java.lang.String.class});
        setMethod.setAccessible(true);

    }

    /**
     * The method is static, so the invoke target is null. Any failure, including a null getMethod
     * after a failed initialization, is swallowed and returns null, so callers must handle null.
     */
    public static String getProperty(String name){
        String value = null;
        try {
            value = (String)getMethod.invoke(null, new Object[] {name});
        }catch(Exception e) {
        }
        return value;
    }

}
