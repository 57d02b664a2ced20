/*
 * Swaps React Native's native-backed bridge collections for Java-only ones when Robolectric
 * shadows Arguments. The factories hand back JavaOnlyMap and JavaOnlyArray. makeNativeMap copies a
 * plain Java map, converted recursively, into a JavaMap: a WritableNativeMap subclass whose
 * overridden accessors and mutators all go to an inner JavaOnlyMap. The nested shadow makes
 * WritableNativeMap's initHybrid return null, so a JavaMap can be built without its native half.
 */
package com.bravavel.testsupport;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.jni.HybridData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * React Native's native maps need its JNI runtime, the host's part, which can't load on a JVM:
 * the bridge's maps and arrays become their Java-only forms.
 */
@Implements(Arguments.class)
public class ShadowArguments {

    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    @Implementation
    protected static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    @Implementation
    protected static WritableNativeMap makeNativeMap(Map<String, Object> map) {
        JavaMap result = new JavaMap();
        // A null map gives an empty JavaMap; otherwise the converted entries are merged into its
        // inner map.
        if (map != null) result.map.merge(toJava(map));
        return result;
    }

    @SuppressWarnings("unchecked")
    private static JavaOnlyMap toJava(Map<String, Object> map) {
        JavaOnlyMap result = new JavaOnlyMap();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            if (v == null) result.putNull(k);
            else if (v instanceof Boolean) result.putBoolean(k, (Boolean) v);
            else if (v instanceof Number) result.putDouble(k, ((Number) v).doubleValue());
            else if (v instanceof Map) result.putMap(k, toJava((Map<String, Object>) v));
            else if (v instanceof List) result.putArray(k, toJava((List) v));
            else result.putString(k, v.toString());
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static JavaOnlyArray toJava(List list) {
        JavaOnlyArray result = new JavaOnlyArray();
        for (Object v : list) {
            if (v == null) result.pushNull();
            else if (v instanceof Boolean) result.pushBoolean((Boolean) v);
            else if (v instanceof Number) result.pushDouble(((Number) v).doubleValue());
            else if (v instanceof Map) result.pushMap(toJava((Map<String, Object>) v));
            else if (v instanceof List) result.pushArray(toJava((List) v));
            else result.pushString(v.toString());
        }
        return result;
    }

    /** A WritableNativeMap whose entries live in a Java map (its native half is never made). */
    public static class JavaMap extends WritableNativeMap {
        /**
         * The real store: each override below reads or writes this map instead of native memory.
         */
        public final JavaOnlyMap map = new JavaOnlyMap();

        @Override public boolean hasKey(String name) { return map.hasKey(name); }
        @Override public boolean isNull(String name) { return map.isNull(name); }
        @Override public boolean getBoolean(String name) { return map.getBoolean(name); }
        @Override public double getDouble(String name) { return map.getDouble(name); }
        @Override public int getInt(String name) { return map.getInt(name); }
        @Override public String getString(String name) { return map.getString(name); }
        @Override public ReadableArray getArray(String name) { return map.getArray(name); }
        @Override public ReadableType getType(String name) { return map.getType(name); }
        @Override public ReadableMapKeySetIterator keySetIterator() { return map.keySetIterator(); }
        @Override public HashMap<String, Object> toHashMap() { return map.toHashMap(); }
        @Override public void putBoolean(String key, boolean value) { map.putBoolean(key, value); }
        @Override public void putDouble(String key, double value) { map.putDouble(key, value); }
        @Override public void putInt(String key, int value) { map.putInt(key, value); }
        @Override public void putNull(String key) { map.putNull(key); }
        @Override public void putString(String key, String value) { map.putString(key, value); }
        @Override public void putMap(String key, ReadableMap value) { map.putMap(key, value); }
        @Override public void putArray(String key, ReadableArray value) { map.putArray(key, value); }
        @Override public String toString() { return map.toString(); }
    }

    /** Makes WritableNativeMap's native constructor part a no-op. */
    @Implements(WritableNativeMap.class)
    public static class ShadowWritableNativeMap {
        @Implementation
        protected static HybridData initHybrid() {
            // Returning null lets the WritableNativeMap constructor finish without creating a
            // native object.
            return null;
        }
    }
}
