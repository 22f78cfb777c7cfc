/*
 * Lets JavaScript running in a WebView reach Java through reflection: it can load classes by name,
 * build instances, call instance or static methods, and read instance or static fields by name. To
 * call something with arguments, script first calls createArgs(size) to get a Param, fills it in
 * order with the add* methods, then passes it to invoke, invokeStatic or newInstance. Those
 * methods look for a member whose parameter types exactly match the Param's type array. Lookups
 * climb the superclass chain and make the found member accessible. getMFMap and
 * JSInvocationHandler work as a pair: the map ties Java method names to JavaScript function names,
 * and the handler loads those functions into the WebView when a proxied method is called.
 */
package com.valralio.service.framework.js;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * WebView 에서 JSbridage를 이용해서 java 객체룰 사용하기 위한 수단.
 * */
@SuppressWarnings("unused")
public class PayPlanetJS {
    public static final String CLAZZ_NAME = "PayPlanetJS";
    /**
     * Stored at construction and only read back by getContext.
     */
    private Context context;
    public PayPlanetJS(Context context) {
        super();
        this.context = context;
    }

    /***
     * 생성자가 정의된 클래스의 수퍼 클래스들을 전부 뒤지면서 정의된 생성자 객체를 얻어오는 함수
     *
     * @param clazz 생성자를 얻기위한 클래스 객체
     * @param types 매개변수 타입
     * @return 생성자 객체
     * @exception NoSuchMethodException 생성자가 없을 경우 NoSuchMethodException 예외 발생
     * */
    private Constructor findDeclaredConstructor(Class clazz, Class[] types) throws NoSuchMethodException {
        // Ends the superclass walk: getSuperclass returns null past Object, so a constructor
        // missing from the whole chain throws here with no message.
        if (clazz == null)
            throw new NoSuchMethodException();
        try {
            // The parameter types must match exactly. For example, {String.class} will not find a
            // constructor declared with an Object parameter. A constructor found on a superclass
            // builds an instance of that superclass, not of clazz.
            return clazz.getDeclaredConstructor(types);
        } catch (NoSuchMethodException e) {
            return findDeclaredConstructor(clazz.getSuperclass(), types);
        }
    }
    /**
     * Walks up the class chain the same way. The nearest declaring class wins, so a subclass field
     * hides a parent field with the same name.
     */
    private Field findDeclaredField(Class clazz, String name) throws NoSuchFieldException{
        if (clazz == null)
            throw new NoSuchFieldException();
        try {
            return clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return findDeclaredField(clazz.getSuperclass(), name);
        }
    }
    /**
     * Null types, as carried by Param.NULL, are treated by getDeclaredMethod as an empty array, so
     * the no-argument invoke overloads find zero-parameter methods.
     */
    private Method findDeclaredMethod(Class clazz, String name, Class[] types) throws NoSuchMethodException {
        if (clazz == null)
            throw new NoSuchMethodException();

        try{
            return clazz.getDeclaredMethod(name, types);
        } catch(NoSuchMethodException e) {
            return findDeclaredMethod(clazz.getSuperclass(), name, types);
        }
    }
    private Field getDeclaredField(Class clazz, String name) throws NoSuchFieldException {
        Field field = findDeclaredField(clazz, name);
        // Needed so private and protected fields can be read by the getters below.
        field.setAccessible(true);

        return field;
    }

    /**
     * 콜백 메소드를 가져오기 위한 함수, callback list 를 자바스크립트로 전달하기 위해서는 메소드 단위로 처리하는 것이 편해서
     * 아래 함수로서 처리 함.
     *
     * @param clazz 리스너를 가져오기 위한 메소드 클래스
     * */
    @SuppressWarnings({ "unchecked" })
    private HashMap<Method, String> getMFMap(Class clazz,  String callbackList) {
        // callbackList has the form "javaName=jsFunc&other=jsFunc2". For example,
        // "onDone=finish&onFail" maps only onDone to "finish", because the token "onFail" has no
        // '=' and is skipped. Only methods declared directly on clazz are searched. Every overload
        // with a matching name is mapped, and a later token for the same name overwrites an
        // earlier one.
        HashMap<Method, String> map = new HashMap<Method, String>();

        Method[] method = clazz.getDeclaredMethods();
        String[] strToken = callbackList.split("&");
        for (String aStrToken : strToken) {
            String[] str = aStrToken.split("=");
            if (str.length == 2) {
                for (int j = 0; j < method.length; j++) {
                    if (str[0].equals(method[j].getName())) {
                        map.put(method[j], str[1]);
                    }
                }
            }
        }
        return map;
    }

    /**
     * 자바 리플랙션을 이용한 메소드 호출시 돕기 위한 클래스, 이 클래스를 이용해서 java reflection 메소드를 유연하게 사용하기 위해
     * 정의한 클래스 단, 함수의 사용 순서나 인자의 형태 및 순서가 지켜져야 하기 때문에 실수에 따른 에러 발생이 심해짐.
     */
    static class Param {
        /**
         * type and value are parallel arrays. Slot i holds the declared parameter type and the
         * argument for position i.
         */
        Class[] type;
        Object[] value;
        /**
         * The index of the next free slot, advanced by add.
         */
        int count = 0;
        /**
         * A shared instance with null arrays, used by the overloads that take no arguments.
         * Reflection lookup and invocation treat those null arrays as an empty parameter list.
         */
        static final Param NULL = new Param();

        Param(){ }

        void add(Class clazz, Object v) {
            // Values added after the array is full are dropped without error. For example, with
            // size 2 a third add does nothing.
            if(count == type.length) {
                return;
            }
            type[count] = clazz;
            value[count++] = v;
        }

        Param(int size) {
            super();
            // The size is fixed here. Any slot left unfilled stays null in both arrays.
            type = new Class[size];
            value = new Object[size];
        }
    }

    /**
     * 프록시 메소드가 호출되었을 경우 매핑된 자바스크립트 함수를 호출하고 등록된 리스너에게 다시 메시지를 전달하기 위한 핸들러 클래스
     */
    static class JSInvocationHandler implements InvocationHandler {
        private Object listener;
        private WebView webView;
        private HashMap<Method, String> mfMap;

        JSInvocationHandler(Object listener, WebView webView, HashMap<Method, String> mfMap) {
            this.listener = listener;
            this.webView = webView;
            this.mfMap = mfMap;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The map key is the Method passed to the proxy. Method equality compares declaring
            // class, name and parameter types, so the map must have been built from the same
            // interface the proxy implements.
            String js =  mfMap.get(method);

            if(js != null) {
                // For example, the mapped name "finish" becomes "javascript:finish();". No
                // arguments are passed to the script function.
                String jsUrl = "javascript:" + js +"();";
                webView.loadUrl(jsUrl);
            }

            if(listener != null) {
                // The listener's result becomes the proxy's result. Without a listener, null is
                // returned, which Proxy cannot unbox for a method with a primitive return type.
                return method.invoke(listener, args);
            }

            return null;
        }
    }

    @JavascriptInterface
    public Object invoke(Object obj, String method)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Param.NULL selects the zero-argument method.
        return invoke(obj,method, Param.NULL);
    }

    @JavascriptInterface
    public Object invokeStatic(String clazzName, String method)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeStatic(clazzName,method, Param.NULL);
    }

    @JavascriptInterface
    public Object newInstance(String clazzName)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, InstantiationException {
        return newInstance(clazzName, Param.NULL);
    }

    @JavascriptInterface
    public Object invoke(Object obj, String method, Object param)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The lookup starts at the runtime class of obj, so methods declared only on a subclass
        // can still be found.
        Class clazz = obj.getClass();
        return invoke(clazz, obj, method, param);
    }

    @JavascriptInterface
    public Object invokeStatic(String clazzName, String method, Object param)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Class.forName loads and initializes the named class. The null target below makes
        // Method.invoke call a static method.
        Class clazz = Class.forName(clazzName);
        return invoke(clazz, null, method, param);
    }

    @JavascriptInterface
    public Object newInstance(String clazzName, Object param)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, InstantiationException{
        Class clazz = Class.forName(clazzName);
        // param must be a Param returned by createArgs, or Param.NULL; any other object throws
        // ClassCastException.
        Param p = (Param)param;
        Constructor constructor = findDeclaredConstructor(clazz,p.type);
        constructor.setAccessible(true);

        // The value array is spread as the constructor's arguments, in the same order as p.type.
        return constructor.newInstance((Object[])p.value);
    }

    private Object invoke(Class clazz, Object obj, String method, Object param)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Param p = (Param) param;
        Method m = findDeclaredMethod(clazz, method, p.type);
        m.setAccessible(true);

        return m.invoke(obj, (Object[])p.value);
    }

    @JavascriptInterface
    public PayPlanetJS addString (Object param, String v) {
        Param p = (Param)param;
        p.add(String.class, v);

        return this;
    }

    @JavascriptInterface
    public PayPlanetJS addObject (Object param, Object v) {
        Param p = (Param)param;
        // The recorded type is the value's runtime class. A method declared with a supertype
        // parameter therefore will not match; use addSuperObject for that case.
        p.add(v.getClass(), v);

        return this;
    }

    @JavascriptInterface
    public PayPlanetJS addSuperObject (Object param, String clazzName, Object v) throws ClassNotFoundException {
        Param p = (Param)param;
        // Records the named class as the parameter type. For example, "java.lang.CharSequence"
        // with a String value matches a CharSequence parameter.
        p.add(Class.forName(clazzName), v);

        return this;
    }

    @JavascriptInterface
    public PayPlanetJS add (Object param, Object v) {
        Param p = (Param)param;
        // Records Object.class, so only parameters declared as Object will match.
        p.add(Object.class, v);

        return this;
    }
    @JavascriptInterface
    public PayPlanetJS addShort (Object param, short v) {
        Param p = (Param)param;
        // The value is boxed into the value array, but the primitive class is recorded as its
        // type. This matches methods declared with a primitive short, and reflection unboxes the
        // value when calling.
        p.add(short.class, v);

        return this;
    }

    @JavascriptInterface
    public PayPlanetJS addInt (Object param, int v) {
        Param p = (Param)param;
        p.add(int.class, v);

        return this;
    }

    @JavascriptInterface
    public PayPlanetJS addLong (Object param, long v) {
        Param p = (Param)param;
        p.add(long.class, v);

        return this;
    }

    @JavascriptInterface
    public PayPlanetJS addFloat (Object param, float v) {
        Param p = (Param)param;
        p.add(float.class, v);

        return this;
    }

    @JavascriptInterface
    public PayPlanetJS addDouble (Object param, double v) {
        Param p = (Param)param;
        p.add(double.class, v);

        return this;
    }

    @JavascriptInterface
    public PayPlanetJS addChar (Object param, char v) {
        Param p = (Param)param;
        p.add(char.class, v);

        return this;
    }

    @JavascriptInterface
    public PayPlanetJS addBoolean (Object param, boolean v) {
        Param p = (Param)param;
        p.add(boolean.class, v);

        return this;
    }

    @JavascriptInterface
    public PayPlanetJS addByte (Object param, byte v) {
        Param p = (Param)param;
        p.add(byte.class, v);

        return this;
    }

    @JavascriptInterface
    public Object createArgs(int size) {
        // Returned as Object so script can hold it and pass it back to the add* and invoke
        // methods.
        return new Param(size);
    }

    @JavascriptInterface
    public String objectToString(Object obj) {
        return obj.toString();
    }
    @JavascriptInterface
    public String arrayToString(Object obj) {
        // The argument must be an Object array. deepToString also expands nested arrays.
        return Arrays.deepToString((Object[])obj);
    }

    @JavascriptInterface
    public Object getObject(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(obj.getClass(), name);

        // Values of primitive fields come back boxed.
        return field.get(obj);
    }


    @JavascriptInterface
    public String getString(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(obj.getClass(), name);

        // Converts the field's value with its own toString; a null field value throws
        // NullPointerException.
        return field.get(obj).toString();
    }
    @JavascriptInterface
    public short getShort(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(obj.getClass(), name);
        // Field.getShort allows only widening. A byte field is read fine, while an int field
        // throws IllegalArgumentException.
        return field.getShort(obj);
    }

    @JavascriptInterface
    public int getInt(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(obj.getClass(), name);

        return field.getInt(obj);
    }

    @JavascriptInterface
    public long getLong(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(obj.getClass(), name);
        return field.getLong(obj);
    }

    @JavascriptInterface
    public float getFloat(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(obj.getClass(), name);

        return field.getFloat(obj);
    }

    @JavascriptInterface
    public double getDouble(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(obj.getClass(), name);

        return field.getDouble(obj);
    }

    @JavascriptInterface
    public char getChar(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(obj.getClass(), name);

        return field.getChar(obj);
    }

    @JavascriptInterface
    public byte getByte(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(obj.getClass(), name);

        return field.getByte(obj);
    }

    @JavascriptInterface
    public boolean getBoolean(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(obj.getClass(), name);

        return field.getBoolean(obj);
    }

    @JavascriptInterface
    public Object getStaticObject(String clazzName, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class clazz = Class.forName(clazzName);
        Field field = getDeclaredField(clazz, name);

        // The null receiver works only for static fields. An instance field throws
        // NullPointerException here.
        return field.get(null);
    }


    @JavascriptInterface
    public String getStaticString(String clazzName, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class clazz = Class.forName(clazzName);
        Field field = getDeclaredField(clazz, name);

        // A static field holding null throws NullPointerException at toString.
        return field.get(null).toString();
    }

    @JavascriptInterface
    public short getStaticShort(String clazzName, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class clazz = Class.forName(clazzName);
        Field field = getDeclaredField(clazz, name);

        return field.getShort(null);
    }

    @JavascriptInterface
    public int getStaticInt(String clazzName, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class clazz = Class.forName(clazzName);
        Field field = getDeclaredField(clazz, name);

        return field.getInt(null);
    }

    @JavascriptInterface
    public long getStaticLong(String clazzName, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class clazz = Class.forName(clazzName);
        Field field = getDeclaredField(clazz, name);

        return field.getLong(null);
    }

    @JavascriptInterface
    public float getStaticFloat(String clazzName, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class clazz = Class.forName(clazzName);
        Field field = getDeclaredField(clazz, name);

        return field.getFloat(null);
    }

    @JavascriptInterface
    public double getStaticDouble(String clazzName, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class clazz = Class.forName(clazzName);
        Field field = getDeclaredField(clazz, name);

        return field.getDouble(null);
    }

    @JavascriptInterface
    public char getStaticChar(String clazzName, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class clazz = Class.forName(clazzName);
        Field field = getDeclaredField(clazz, name);

        return field.getChar(null);
    }

    @JavascriptInterface
    public byte getStaticByte(String clazzName, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class clazz = Class.forName(clazzName);
        Field field = getDeclaredField(clazz, name);

        return field.getByte(null);
    }

    @JavascriptInterface
    public boolean getStaticBoolean(String clazzName, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class clazz = Class.forName(clazzName);

        Field field = getDeclaredField(clazz, name);
        return field.getBoolean(null);
    }

    @JavascriptInterface
    public Context getContext() {
        // The same Context passed to the constructor.
        return context;
    }

}
