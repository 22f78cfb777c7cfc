package com.valralio.service.common.extensions;

public abstract class BooleanUtils {
    // 파라미터로 전달된 조건이 일치하면 전달받은 값을 반환하고, 불일치시 null을 반환하는 메소드
    public static final Object nullUnless(boolean condition, Object in){
        // Returns null whenever the condition is false, regardless of the value passed in.
        if (!condition) return null;
        return in;
    }
    // 넘어오는 값에 따라 Y, N 표시되도록
    public static final String toYesNo(boolean condition) {
        // Maps true to "Y" and false to "N", never null.
        return condition ? "Y" : "N";
    }
}
