/*
 * Uses Gson for parsing and Guava functions for converting each value. deserialize walks the
 * top-level entries and hands each value to ParseObjectFromElement, which recurses through arrays
 * and objects. For nested objects, JsonObjectAsMap reads JsonObject's private members field by
 * reflection to get the backing map. getGsonMap builds a Gson with this deserializer registered
 * and parses a response string with it.
 */
package com.valralio.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import com.google.common.base.Function;

/**
 * Converts a JSON object into a mutable HashMap of plain Java values. Nested arrays and objects
 * become unmodifiable collections, which may hold null values.
 */
public class HashMapDeserializer implements JsonDeserializer<HashMap<String,Object>> {

    /**
     * A new GsonBuilder and Gson are built on every call.
     */
    public static Map<String, Object> getGsonMap(String response) {
    	GsonBuilder gsonBuilder = new GsonBuilder();
    	gsonBuilder.registerTypeAdapter(HashMap.class, new HashMapDeserializer());

    	Gson gson = gsonBuilder.create();
    	Type stringObjectMap = new TypeToken<HashMap<String, Object>>(){}.getType();

    	return gson.fromJson(response, stringObjectMap);
    }
	@Override
	public HashMap<String,Object> deserialize(JsonElement elem, Type type, JsonDeserializationContext jsonDeserializationContext) {

		// getAsJsonObject throws IllegalStateException when the top-level JSON is not an object,
		// such as an array.
		Iterator<Entry<String, JsonElement>> iter = elem.getAsJsonObject().entrySet().iterator();

		HashMap<String,Object> retMap = new HashMap<String,Object>();

		while(iter.hasNext()) {
			Entry<String, JsonElement> me = iter.next();
			retMap.put(me.getKey(), ParseObjectFromElement.SINGLETON.apply(me.getValue()));
		}

		return retMap;

	}

	public enum ParseObjectFromElement implements Function<JsonElement, Object> {
		SINGLETON;

		@Override
		public Object apply(JsonElement input) {
			Object rtn = null;

			if (input == null){
				return rtn;
			}

			if (input.isJsonNull()){
				return rtn;
			}

			if (input.isJsonPrimitive()) {
				JsonPrimitive jPrimitive = input.getAsJsonPrimitive();
				if (jPrimitive.isNumber()){
					// Whole and fractional numbers are told apart by a dot in the literal text.
					// For example, 42 becomes Long 42, 4.50 becomes Double 4.5, and 4.0 also stays
					// a Double.
					if (input.toString().contains(".")){
						rtn = jPrimitive.getAsDouble();
					} else{
						rtn = jPrimitive.getAsLong();
					}
				} else if (jPrimitive.isBoolean()){
					rtn = jPrimitive.getAsBoolean();
				} else {
					// A primitive that is neither number nor boolean is a JSON string and stays a
					// String.
					rtn = jPrimitive.getAsString();
				}
			} else if (input.isJsonArray()) {
				JsonArray jArray = input.getAsJsonArray();
				// Lists.transform only gives a lazy view. The copy converts every element now and
				// the unmodifiable wrapper fixes the result.
				rtn = Collections.unmodifiableList(new ArrayList<Object>(Lists.transform(jArray.asList(), this)));
			} else if (input.isJsonObject()) {
				JsonObject jObject = input.getAsJsonObject();
				// Maps.transformValues is a lazy view like Lists.transform. Copying into a
				// LinkedHashMap converts every value now and keeps the order of the backing map.
				rtn = Collections.unmodifiableMap(new LinkedHashMap<String, Object>(Maps.transformValues(JsonObjectAsMap.INSTANCE.apply(jObject), this)));
			}
			return rtn;
		}
	}
	public enum JsonObjectAsMap implements Function<JsonObject, Map<String, JsonElement>> {
		INSTANCE;

		//JsonObject Hack ~~ 이거는 정말 최후에 선택 해야 할 방법이다.
		//정말 문제있게 소스를 보이게 한다.
		private final Field members;

		private JsonObjectAsMap() {
			try {
				// The field lookup runs once, when INSTANCE is initialized. If the field is
				// absent, the thrown exception fails the enum's initialization, and every later
				// use of INSTANCE fails with it.
				members = JsonObject.class.getDeclaredField("members");
				members.setAccessible(true);
			} catch (NoSuchFieldException e) {
			     throw new UnsupportedOperationException("cannot access gson internals", e);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public Map<String, JsonElement> apply(JsonObject input) {
			try {
				return (Map<String, JsonElement>) members.get(input);
			} catch (IllegalArgumentException e) {
			    throw new UnsupportedOperationException("cannot access gson internals", e);
			  } catch (IllegalAccessException e) {
			    throw new UnsupportedOperationException("cannot access gson internals", e);
			  }
		}
	}

}
