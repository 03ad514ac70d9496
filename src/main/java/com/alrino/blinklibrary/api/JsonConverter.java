/*
 * Maps JSON text onto Java objects by reflection. fromJson creates the target through its
 * no-argument constructor, then walks the declared fields of the class and each superclass. For
 * each field found in the JSON it converts the raw string with parseJsonValue and assigns the
 * result. parseJsonValue recurses: it parses collections, maps and arrays element by element,
 * parses numbers and booleans with fallbacks instead of exceptions, passes strings through, and
 * hands any other class back to fromJson. newInstanceOf supplies concrete containers when a field
 * is typed as the List, Set or Map interface.
 */
package com.alrino.blinklibrary.api;

import com.huawei.agconnect.https.annotation.Result;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {
    public static <T> T fromJson(String str, Class<T> cls) throws JSONException, IllegalAccessException, InstantiationException {
        T newInstance = cls.newInstance();
        final JSONObject jsonObject = new JSONObject(str);
        do {
            Field[] declaredFields = cls.getDeclaredFields();
            if (declaredFields.length > 0) {
                for (final Field field : declaredFields) {
                    String name = field.getName();
                    // The Result annotation's value is consulted only when the plain field name is
                    // absent, so a key matching the field name always wins over the annotated
                    // alias.
                    if (!jsonObject.has(name) && field.isAnnotationPresent(Result.class)) {
                        name = field.getAnnotation(Result.class).value();
                    }
                    if (jsonObject.has(name)) {
                        // Private and protected fields must be made accessible before Field.set,
                        // and the switch is done inside doPrivileged.
                        if (!field.isAccessible()) {
                            AccessController.doPrivileged(new PrivilegedAction<Object>() {
                                @Override
                                public Object run() {
                                    field.setAccessible(true);
                                    return null;
                                }
                            });
                        }
                        // optString hands nested objects and arrays over as their JSON text, which
                        // parseJsonValue parses again according to the field's generic type.
                        Object parseJsonValue = parseJsonValue(jsonObject.optString(name), field.getGenericType());
                        // A null conversion result leaves whatever value the constructor gave the
                        // field.
                        if (parseJsonValue != null) {
                            field.set(newInstance, parseJsonValue);
                        }
                    }
                }
            }
            // Climbs one superclass per pass, so inherited fields are filled too; the loop ends
            // once Object is reached.
            cls = (Class<T>) cls.getSuperclass();
        } while (cls != Object.class);
        return newInstance;
    }

    public static Object parseJsonValue(String str, Type type) throws IllegalAccessException, JSONException, InstantiationException {
        // When this helper check on the input holds, null is returned, which fromJson treats as
        // leaving the field unchanged.
        if (com.huawei.agconnect.apms.e.d(str)) {
            return null;
        }
        Class rawClass = com.huawei.agconnect.apms.e.a(type);
        if (Collection.class.isAssignableFrom(rawClass)) {
            Collection collection = (Collection) newInstanceOf(rawClass);
            // Requires a parameterized type such as List<String>; a raw Collection type fails the
            // cast. Only the first type argument drives element conversion.
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray jsonArray = new JSONArray(str);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                collection.add(parseJsonValue(jsonArray.optString(i), elementType));
            }
            return collection;
        }
        if (Map.class.isAssignableFrom(rawClass)) {
            Map map = (Map) newInstanceOf(rawClass);
            // Keys stay as the JSON key strings; only the value type argument, index 1, is used
            // for conversion.
            Type valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
            JSONObject jsonObject = new JSONObject(str);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                map.put(next, parseJsonValue(jsonObject.optString(next), valueType));
            }
            return map;
        }
        if (rawClass.isArray()) {
            Class<?> componentType = rawClass.getComponentType();
            JSONArray jsonArray = new JSONArray(str);
            int length = jsonArray.length();
            // The array is sized to the JSON array length, and elements are converted with the
            // component class, so no generic element information is available here.
            Object newInstance = Array.newInstance(componentType, jsonArray.length());
            for (int i = 0; i < length; i++) {
                Array.set(newInstance, i, parseJsonValue(jsonArray.optString(i), componentType));
            }
            return newInstance;
        }
        Class valueClass = com.huawei.agconnect.apms.e.a(rawClass);
        // Unparseable numbers become zero rather than throwing: "abc" for an int field yields 0,
        // and so does "1.5", because parseInt rejects decimals.
        if (valueClass == Integer.TYPE || valueClass == Integer.class) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException unused) {
                return 0;
            }
        }
        if (valueClass == Double.TYPE || valueClass == Double.class) {
            try {
                return Double.parseDouble(str);
            } catch (NumberFormatException unused) {
                return 0.0;
            }
        }
        if (valueClass == Float.TYPE || valueClass == Float.class) {
            try {
                return Float.parseFloat(str);
            } catch (NumberFormatException unused) {
                return 0.0f;
            }
        }
        // parseBoolean gives true only for "true" in any letter case; every other text, including
        // "1", gives false.
        if (valueClass == Boolean.TYPE || valueClass == Boolean.class) {
            return Boolean.parseBoolean(str);
        }
        if (valueClass == Long.TYPE || valueClass == Long.class) {
            try {
                return Long.parseLong(str);
            } catch (NumberFormatException unused) {
                return 0L;
            }
        }
        if (valueClass == String.class) {
            // The literal text "null" is mapped to an empty string, so a JSON null never reaches a
            // String field as the word null.
            return ("null".equals(str) || com.huawei.agconnect.apms.e.d(str)) ? "" : String.valueOf(str);
        }
        // Any remaining class is treated as a nested JSON object and filled recursively.
        return fromJson(str, valueClass);
    }

    /**
     * Concrete classes need an accessible no-argument constructor. Among interfaces, only exactly
     * List, Set or Map gets a default, so a field typed as Collection or SortedMap ends in a
     * JSONException.
     */
    public static Object newInstanceOf(Class<?> cls) throws IllegalAccessException, InstantiationException, JSONException {
        if (!cls.isInterface()) {
            return cls.newInstance();
        }
        if (cls.equals(List.class)) {
            return ArrayList.class.newInstance();
        }
        if (cls.equals(Set.class)) {
            return HashSet.class.newInstance();
        }
        if (cls.equals(Map.class)) {
            return HashMap.class.newInstance();
        }
        throw new JSONException("the type of " + cls + "cannot be interface");
    }
}
