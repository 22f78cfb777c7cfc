/*
 * Gives data objects reflective equality. equals first gathers every declared field, from the
 * topmost superclass down to the runtime class, and compares field identities and values pairwise.
 * It then compares each class's own declared methods and, for public no-argument methods whose
 * result is a List or BaseDto, the results on both objects. hashCode stays the inherited one.
 */
package com.valralio.api.model;

import com.skplanet.model.bean.common.BaseBean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDto extends BaseBean {
    private static final long serialVersionUID = 671280815540836759L;

    /**
     * Recursing before adding orders the list from the root ancestor down to clazz, with static
     * fields such as serialVersionUID included.
     */
    private ArrayList<Field> getAllFieldsRec(Class<?> clazz, ArrayList<Field> list) {
        Class<?> anc = clazz.getSuperclass();
        if (anc != null) {
            getAllFieldsRec(anc, list);
        }

        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            list.add(fields[i]);
        }

        return list;
    }

    @Override
    public boolean equals(Object o) {
        // Routes any BaseDto to the typed overload; null and other types are unequal.
        if (o instanceof BaseDto) {
            return this.equals((BaseDto) o);
        }
        return false;
    }

    public Field[] getAllFields(Class<?> clazz) {
        ArrayList<Field> list = new ArrayList<>();
        getAllFieldsRec(clazz, list);
        return list.toArray(new Field[list.size()]);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean equals(BaseDto another) {
        if (another == null) {
            return false;
        }

        Field[] fields1 = getAllFields(this.getClass());
        Field[] fields2 = getAllFields(another.getClass());

        // Different field counts, as with a subclass that adds fields, end the comparison at once.
        if (fields1 == null || fields2 == null
                || fields1.length != fields2.length) {
            return false;
        }

        for (int i = 0; i < fields1.length; i++) {
            // Field.equals matches declaring class, name and type, so corresponding positions must
            // hold the very same declaration.
            if (!fields1[i].equals(fields2[i])) {
                return false;
            }
            try {
                // Both fields are opened when the first is closed. Static fields are read too; the
                // instance argument is ignored for them.
                if (!fields1[i].isAccessible()) {
                    fields1[i].setAccessible(true);
                    fields2[i].setAccessible(true);
                }

                Object field1Value = fields1[i].get(this);
                Object field2Value = fields2[i].get(another);

                // Null on both sides counts as equal; otherwise the first value's equals decides,
                // so nested values use their own equality.
                if (field1Value == null) {
                    if (field2Value != null) {
                        return false;
                    }
                } else {
                    if (!field1Value.equals(field2Value)) {
                        return false;
                    }
                }
            } catch (IllegalAccessException e) {
                // Reflection failures count as inequality instead of propagating.
                return false;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        // Only methods declared directly on each runtime class are compared, not inherited ones,
        // position by position.
        Method[] methods1 = this.getClass().getDeclaredMethods();
        Method[] methods2 = another.getClass().getDeclaredMethods();

        if (methods1.length != methods2.length) {
            return false;
        }

        for (int i = 0; i < methods1.length; i++) {
            if (!methods1[i].equals(methods2[i])) {
                return false;
            }

            // Only public parameterless methods are invoked; the empty Class array is passed as
            // the varargs array, so no arguments are supplied.
            if (Modifier.isPublic(methods1[i].getModifiers()) && methods1[i].getParameterTypes().length == 0) {
                Class<?>[] parameterTypes = new Class<?>[0];
                Object ret1 = null;
                try {
                    ret1 = methods1[i].invoke(this, parameterTypes);
                } catch (IllegalAccessException e) {
                    return false;
                } catch (IllegalArgumentException e) {
                    return false;
                } catch (InvocationTargetException e) {
                    return false;
                }

                // Other results, including Strings, boxed primitives and null, are not compared
                // here.
                if (List.class.isInstance(ret1) || BaseDto.class.isInstance(ret1)) {
                    Object ret2 = null;
                    try {
                        ret2 = methods2[i].invoke(another, parameterTypes);
                    } catch (IllegalAccessException e) {
                        return false;
                    } catch (IllegalArgumentException e) {
                        return false;
                    } catch (InvocationTargetException e) {
                        return false;
                    }

                    // ret1 is non-null here, so this delegates to List.equals or, for a BaseDto,
                    // back into this reflective comparison.
                    if (!ret1.equals(ret2)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

}
