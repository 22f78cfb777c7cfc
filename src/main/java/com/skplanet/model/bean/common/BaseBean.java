/*
 * Base for the model beans: it records when data was loaded, offers lenient string-to-number
 * helpers, a clone-based shallow copy and a reflective toString. A caller stamps loading with
 * updateDataLoadedTime and later asks isFresh with a maximum age in milliseconds. Until the first
 * stamp, dataLoadedTime is 0, so isFresh measures the age as the whole current epoch time.
 */
package com.skplanet.model.bean.common;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BaseBean implements Serializable,Cloneable{
    private static final long serialVersionUID = 7255239071071315121L;

    protected long dataLoadedTime = 0;//데이터 로딩시간을 저장해서 정책에 따라 Refresh 조건에 사용된다.

    public BaseBean() {
    }

    /**
     * Null, empty and whitespace-only strings all count as empty; for example "  " trims to "" and
     * returns true.
     */
    protected static boolean isEmpty(String str) {
        if (str == null) return true;
        else if (str.trim().equals("")) return true;
        else return false;
    }

    private boolean isStaticField (Field field) {
        return Modifier.isStatic(field.getModifiers());
    }

    /**
     * Parses through str2long and narrows with a plain cast, so a value outside int range wraps
     * rather than falling back; for example "4294967297" yields 1.
     */
    protected static int str2int(final String str, final int defaultIntValue) {
        return (int)str2long(str, defaultIntValue);
    }

    /**
     * Null, empty or unparseable text returns the default. Surrounding whitespace is trimmed
     * before parsing, so " 42 " gives 42, while "4.2" or "  " gives the default.
     */
    protected static long str2long(final String str, final long defaultLongValue) {
        try {
            if(str != null && str.length() > 0) {
                return Long.parseLong(str.trim());
            }

        } catch (NumberFormatException e) {
        }

        return defaultLongValue;
    }

    /**
     * 데이터 로딩 후 경과한 시간이 파라미터로 넘어온 time 값보다 작은가?
     * 즉 데이터가 아직 유효하면 true, 아니면 false
     */
    public boolean isFresh(long time){
        long now = System.currentTimeMillis();
        // The comparison is strict, so an age exactly equal to time counts as stale; for example
        // loaded at 1000, now 1500, time 500 gives false.
        if ( (now - this.dataLoadedTime) < time ) return true;
        else return false;
    }

    // return a shallow copy or null
    public BaseBean shallowCopy() {
        BaseBean bean = null;
        try {
            // Object.clone copies each field by reference. On CloneNotSupportedException the
            // method returns null.
            bean = (BaseBean)clone();
        } catch (CloneNotSupportedException e) {

        }
        return bean;
    }

    @Override
    public String toString() {
        // getClass gives the runtime subclass, and getDeclaredFields lists only that class's own
        // fields, so inherited fields such as dataLoadedTime are not printed.
        Class cls = getClass();
        StringBuilder sb = new StringBuilder(cls.getSimpleName() + " [");
        Field[] fileds = cls.getDeclaredFields();
        for(Field f : fileds) {
            // Access is opened first so that private fields can be read by f.get. Static fields
            // such as serialVersionUID are then skipped.
            f.setAccessible(true);
            if( isStaticField(f) ) continue;
            try {
                sb.append(f.getName());
                sb.append("=");
                sb.append(f.get(this));
                sb.append(" \n");
            } catch (IllegalAccessException e) {}
        }
        sb.append(']');
        return sb.toString();
    }

    public void updateDataLoadedTime(){
        // This is the reference point that isFresh subtracts from the current time.
        this.dataLoadedTime = System.currentTimeMillis();
    }

}
