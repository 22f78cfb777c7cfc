package com.valralio.storeapi.payment;

import android.content.Context;

import com.valralio.utils.OssLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class PayPlanetJSForKotlin {

    static class Param {
        static final Param NULL = new Param();

        int i = 0;
        Class[] type;
        Object[] value;

        Param() {}

        Param(int size) {
            type = new Class[size];
            value = new Object[size];
        }

        void add(Class type, Object value) {
            if (i == this.type.length) {
                return;
            }

            this.type[i] = type;
            this.value[i++] = value;
        }
    }

    private final Boolean DEBUG = false;

    protected final Context mContext;
    PayPlanetJSForKotlin(final Context context) {
        this.mContext = context;
    }

    /**
     * Returns a Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Returns a object.newInstance()
     *
     * @param className
     *            is a fully qualified class name.
     */
    public Object newInstance(String className)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "newInstance");
        return Class.forName(className).newInstance();
    }

    /**
     * Returns a object.newInstance()
     *
     * @param className
     *            is a fully qualified class name.
     * @param args
     *            is constructor's param.
     */
    public Object newInstance(String className, Object args)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException,
            NoSuchMethodException, InvocationTargetException {
        printLog("PayPlanetJSForKotlin", "newInstance");
        if (args == null) {
            return newInstance(className);
        }

        Class clazz = Class.forName(className);
        Param param = (Param) args;
        return clazz.getConstructor(param.type).newInstance(param.value);
    }
    /**
     * Returns a object.invoke()
     *
     * @param object
     *            is instance object.
     * @param methodName
     *            is invoking method name.
     */
    public Object invoke(Object object, String methodName)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "invoke");
        return invoke(object, methodName, null);
    }

    /**
     * Returns a object.invoke()
     *
     * @param object
     *            is instance object.
     * @param methodName
     *            is invoking method name.
     * @param args
     *            is the Param holding the arguments of the method.
     */
    public Object invoke(Object object, String methodName, Object args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "invoke");
        return invoke(object.getClass(), object, methodName, args);
    }

    /**
     * Returns a Class.invoke()
     *
     * @param className
     *            is a fully qualified class name.
     * @param methodName
     *            is invoking method name.
     */
    public Object invokeStatic(String className, String methodName)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException,
            ClassNotFoundException {
        printLog("PayPlanetJSForKotlin", "invokeStatic");
        return invokeStatic(className, methodName, null);
    }

    /**
     * Returns a Class.invoke()
     *
     * @param className
     *            is a fully qualified class name.
     * @param methodName
     *            is invoking method name.
     * @param args
     *            is the Param holding the arguments of the method.
     */
    public Object invokeStatic(String className, String methodName, Object args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException,
            ClassNotFoundException {
        printLog("PayPlanetJSForKotlin", "invokeStatic");

        return invoke(Class.forName(className), null, methodName, args);
    }

    /**
     * Returns a Class.invoke()
     *
     * @param clazz
     *            is check class.
     * @param object
     *            is instance object.
     * @param methodName
     *            is invoking method name.
     * @param args
     *            is the Param holding the arguments of the method.
     */
    private Object invoke(Class clazz, Object object, String methodName, Object args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "invoke");
        if (args == null) {
            args = Param.NULL;
        }

        Param param = (Param) args;
        return clazz.getMethod(methodName, param.type).invoke(object, param.value);
    }

    /**
     * Provides a convenience function.
     *
     * @param object
     *            is an object to change to String.
     */
    public String objectToString(Object object) {
        printLog("PayPlanetJSForKotlin", "objectToString");
        return object.toString();
    }

    public String arrayToString(Object arr) {
        printLog("PayPlanetJSForKotlin", "arrayToString");
        return Arrays.deepToString((Object[]) arr);
    }

    /**
     * Returns field's boolean value.
     *
     * @param object
     *            is instance object.
     * @param fieldName
     *            is fieldName.
     */
    public boolean getBoolean(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getBoolean");
        return findDeclaredField(object.getClass(), fieldName).getBoolean(object);
    }

    public byte getByte(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getByte");
        return findDeclaredField(object.getClass(), fieldName).getByte(object);
    }

    public char getChar(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getChar");
        return findDeclaredField(object.getClass(), fieldName).getChar(object);
    }

    public short getShort(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getShort");
        return findDeclaredField(object.getClass(), fieldName).getShort(object);
    }

    public int getInt(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getInt");
        return findDeclaredField(object.getClass(), fieldName).getInt(object);
    }

    public long getLong(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getLong");
        return findDeclaredField(object.getClass(), fieldName).getLong(object);
    }

    public float getFloat(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getFloat");
        return findDeclaredField(object.getClass(), fieldName).getFloat(object);
    }

    public double getDouble(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getDouble");
        return findDeclaredField(object.getClass(), fieldName).getDouble(object);
    }

    public Object getObject(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getObject");
        return findDeclaredField(object.getClass(), fieldName).get(object);
    }

    public String getString(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getString");
        return findDeclaredField(object.getClass(), fieldName).get(object).toString();
    }
    public boolean getStaticBoolean(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getStaticBoolean");
        return findDeclaredField(Class.forName(className), fieldName).getBoolean(null);
    }

    public byte getStaticByte(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getStaticByte");
        return findDeclaredField(Class.forName(className), fieldName).getByte(null);
    }

    public char getStaticChar(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getStaticChar");
        return findDeclaredField(Class.forName(className), fieldName).getChar(null);
    }

    public short getStaticShort(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getStaticShort");
        return findDeclaredField(Class.forName(className), fieldName).getShort(null);
    }

    public int getStaticInt(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getStaticInt");
        return findDeclaredField(Class.forName(className), fieldName).getInt(null);
    }

    public long getStaticLong(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getStaticLong");
        return findDeclaredField(Class.forName(className), fieldName).getLong(null);
    }

    public float getStaticFloat(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getStaticFloat");
        return findDeclaredField(Class.forName(className), fieldName).getFloat(null);
    }

    public double getStaticDouble(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getStaticDouble");
        return findDeclaredField(Class.forName(className), fieldName).getDouble(null);
    }

    public Object getStaticObject(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getStaticObject");
        return findDeclaredField(Class.forName(className), fieldName).get(null);
    }

    public String getStaticString(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        printLog("PayPlanetJSForKotlin", "getStaticString");
        return findDeclaredField(Class.forName(className), fieldName).get(null).toString();
    }

    /**
     * Returns the declared field, searching superclasses as well.
     *
     * @param clazz
     *            is check class
     * @param fieldName
     *            is fieldName.
     */
    private Field findDeclaredField(Class clazz, String fieldName) throws NoSuchFieldException {
        printLog("PayPlanetJSForKotlin", "findDeclaredField");
        if(clazz == null)
            throw new NoSuchFieldException();

        try {
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            return findDeclaredField(clazz.getSuperclass(), fieldName);
        }
    }

    /**
     * Returns a Param for method's parameters.
     *
     * @param length
     *            is count of parameter.
     */
    public Object createArgs(int length) {
        printLog("PayPlanetJSForKotlin", "createArgs");
        return new Param(length);
    }

    /**
     * Adds a value to the Param and returns this.
     *
     * @param args
     *            is the Param for method's parameters.
     * @param value
     *            is parameter's value.
     */
    public PayPlanetJSForKotlin add(Object args, Object value) {
        printLog("PayPlanetJSForKotlin", "add");
        ((Param) args).add(Object.class, value);
        return this;
    }


    /**
     * Adds a boolean value to the Param and returns this.
     *
     * @param args
     *            is the Param for method's parameters.
     * @param value
     *            is parameter's value.
     */
    public PayPlanetJSForKotlin addBoolean(Object args, boolean value) {
        printLog("PayPlanetJSForKotlin", "addBoolean");
        ((Param) args).add(boolean.class, value);
        return this;
    }

    public PayPlanetJSForKotlin addByte(Object args, byte value) {
        printLog("PayPlanetJSForKotlin", "addByte");
        ((Param) args).add(byte.class, value);
        return this;
    }

    public PayPlanetJSForKotlin addChar(Object args, char value) {
        printLog("PayPlanetJSForKotlin", "addChar");
        ((Param) args).add(char.class, value);
        return this;
    }

    public PayPlanetJSForKotlin addShort(Object args, short value) {
        printLog("PayPlanetJSForKotlin", "addShort");
        ((Param) args).add(short.class, value);
        return this;
    }

    public PayPlanetJSForKotlin addInt(Object args, int value) {
        printLog("PayPlanetJSForKotlin", "addInt");
        ((Param) args).add(int.class, value);
        return this;
    }

    public PayPlanetJSForKotlin addLong(Object args, long value) {
        printLog("PayPlanetJSForKotlin", "addLong");
        ((Param) args).add(long.class, value);
        return this;
    }

    public PayPlanetJSForKotlin addFloat(Object args, float value) {
        printLog("PayPlanetJSForKotlin", "addFloat");
        ((Param) args).add(float.class, value);
        return this;
    }

    public PayPlanetJSForKotlin addDouble(Object args, double value) {
        printLog("PayPlanetJSForKotlin", "addDouble");
        ((Param) args).add(double.class, value);
        return this;
    }

    public PayPlanetJSForKotlin addString(Object args, String value) {
        printLog("PayPlanetJSForKotlin", "addString");
        ((Param) args).add(String.class, value);
        return this;
    }

    public PayPlanetJSForKotlin addObject(Object args, Object value) {
        printLog("PayPlanetJSForKotlin", "addObject");
        ((Param) args).add(value.getClass(), value);
        return this;
    }

    private void printLog(String className, String methodName) {
        if(DEBUG)
            OssLog.d(className,methodName);
    }
}
