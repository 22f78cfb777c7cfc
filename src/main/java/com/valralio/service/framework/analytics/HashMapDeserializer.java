/*
 * Turns a JSON object string into a HashMap of plain Java values. getGsonMap registers this class
 * as the HashMap deserializer and parses the string. deserialize walks the top-level entries and
 * converts each value with ParseObjectFromElement, which recurses into arrays and nested objects.
 * For nested objects, JsonObjectAsMap reads the JsonObject's private field "a" by reflection to
 * get its members as a map. Values come out as Double or Long, Boolean, other primitive values,
 * unmodifiable Lists and Maps, or null.
 */
package com.valralio.service.framework.analytics;

import com.google.common.collect.q_2;
import com.google.common.collect.t_2;
import com.google.common.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

import function.Function;

public class HashMapDeserializer implements JsonDeserializer<HashMap<String, Object>> {

    public static Map<String, Object> getGsonMap( String value ) {
        // A new Gson is built on every call. The anonymous TypeToken subclass captures the full
        // generic type HashMap<String, Object> for the parse.
        return new GsonBuilder().d(HashMap.class, new HashMapDeserializer()).b().j( value, new TypeToken<HashMap<String, Object>>(){}.getType() );
    }

    @Override
    public HashMap<String, Object> deserialize( JsonElement json, Type typeOfT, JsonDeserializationContext context ) throws JsonParseException {
        Iterator iter = json.b().k().iterator();
        // Only the top level goes into a mutable HashMap; nested arrays and objects are wrapped
        // unmodifiable, and top-level entry order is not kept.
        HashMap<String, Object> map = new HashMap<>();
        while( iter.hasNext() ) {
            Map.Entry<String, JsonElement> entry = (Map.Entry)iter.next();
            map.put( entry.getKey(), HashMapDeserializer.ParseObjectFromElement.SINGLETON.apply(entry.getValue()) );
        }
        return map;
    }

    public enum ParseObjectFromElement implements Function<JsonElement, Object> {
        /**
         * A single stateless constant, so the recursive calls can pass this as the element
         * function.
         */
        SINGLETON;

        @Override
        public Object apply(JsonElement jsonElement) {
            Object object = null;
            if( jsonElement != null && !jsonElement.e() ) {
                if( jsonElement.g() ) {
                    JsonPrimitive curPrimitive = jsonElement.c();
                    if( curPrimitive.r() ) {
                        // The number type is chosen from the element's text: "2.5" contains a dot
                        // and gives Double 2.5, while "7" gives Long 7.
                        if( jsonElement.toString().contains(".") ) {
                            object = Double.valueOf(curPrimitive.i());
                        } else {
                            object = Long.valueOf(curPrimitive.k());
                        }
                    } else if( curPrimitive.p() ) {
                        object = Boolean.valueOf(curPrimitive.h());
                    } else {
                        object = curPrimitive.o();
                    }
                } else if( jsonElement.d() ) {
                    // Arrays are converted element by element with this same function, so nesting
                    // recurses. The copy may hold null elements.
                    object = Collections.unmodifiableList(new ArrayList<Object>(q_2.e(jsonElement.a(), this)));
                } else if( jsonElement.f() ) {
                    // Nested object values are converted by this same function and copied into a
                    // LinkedHashMap, which is then wrapped unmodifiable.
                    object = Collections.unmodifiableMap(new LinkedHashMap<String, Object>(t_2.k(HashMapDeserializer.JsonObjectAsMap.INSTANCE.apply(jsonElement.b()), this)));
                }
            }
            return object;
        }
    }

    public enum JsonObjectAsMap implements Function<JsonObject, Map<String, JsonElement>> {
        INSTANCE;

        /**
         * Resolved once when the enum constant is built and reused for every object read.
         */
        private final Field members;

        JsonObjectAsMap() {
            try {
                // A failure here happens during enum initialization, so the first use of INSTANCE
                // surfaces it as ExceptionInInitializerError.
                this.members = JsonObject.class.getDeclaredField("a");
                this.members.setAccessible(true);
            } catch (NoSuchFieldException e) {
                throw new UnsupportedOperationException("cannot access gson internals", e);
            }
        }

        @Override
        public Map<String, JsonElement> apply(final JsonObject input) {
            try {
                // Field.get hands back the object's own member map, not a snapshot, so callers
                // must not modify it. ParseObjectFromElement copies the converted result instead.
                return (Map<String, JsonElement>) this.members.get(input);
            } catch (IllegalArgumentException e) {
                // Both reflective failures are rethrown as the same unchecked exception, keeping
                // the cause.
                throw new UnsupportedOperationException("cannot access gson internals", e);
            } catch (IllegalAccessException e) {
                throw new UnsupportedOperationException("cannot access gson internals", e);
            }
        }

    }
}
