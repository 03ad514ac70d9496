/*
 * Maps value types to validator classes for one annotation type. The constructor takes the second
 * generic argument of each validator's first interface and indexes the validator under that type,
 * plus under the component type for array types. getValidatorClass first turns primitives into
 * wrappers. It then prefers a validator registered for Object, then an exact match, then a search
 * of superclasses and interfaces (for arrays, of the component type). Any hit is cached under the
 * requested class. ConcurrentHashMap lets lookups and cache writes run on several threads.
 */
package com.alrino.blinklibrary.api;

import com.huawei.wisesecurity.kfs.validation.constrains.validator.KfsConstraintValidator;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ValidatorRegistry<A extends Annotation> implements ValidatorLookup<A> {

    public final Map<Type, Class<? extends Validator<A, ?>>> validatorsByType = new ConcurrentHashMap<>();
    public final Map<Type, Class<? extends Validator<A, ?>>> arrayValidatorsByComponent = new ConcurrentHashMap<>();
    public final Map<Class<?>, Class<?>> primitiveToWrapper = new ConcurrentHashMap<Class<?>, Class<?>>() {{
        put(byte.class, Byte.class);
        put(short.class, Short.class);
        put(int.class, Integer.class);
        put(long.class, Long.class);
        put(float.class, Float.class);
        put(double.class, Double.class);
        put(char.class, Character.class);
        put(boolean.class, Boolean.class);
    }};

    @SafeVarargs
    public ValidatorRegistry(Class<? extends KfsConstraintValidator<A, ?>>... validatorClasses) {
        for (Class validatorClass : validatorClasses) {
            // A validator whose first interface is declared as SomeValidator<A, String> is
            // registered under String. If that first interface isn't parameterized, this cast
            // throws.
            ParameterizedType genericInterface = (ParameterizedType) validatorClass.getGenericInterfaces()[0];
            Type actualType = genericInterface.getActualTypeArguments()[1];

            // For example, a String[] validator goes into the array map under String and into the
            // main map under String[].
            if (actualType instanceof Class && ((Class<?>) actualType).isArray()) {
                arrayValidatorsByComponent.put(((Class<?>) actualType).getComponentType(), validatorClass);
            }
            // Only plain classes are registered. A value type written as List<String> is a
            // ParameterizedType and gets no entry.
            if (actualType instanceof Class) {
                validatorsByType.put(actualType, validatorClass);
            }
        }
    }

    @Override
    public Class<? extends Validator<A, ?>> getValidatorClass(Class<?> valueClass) {
        if (valueClass == null) return null;

        // Example: int becomes Integer, so an int value finds a validator registered for Integer.
        if (primitiveToWrapper.containsKey(valueClass)) {
            valueClass = primitiveToWrapper.get(valueClass);
        }
        // A validator registered for Object wins for every value type, ahead of exact matches.
        if (validatorsByType.containsKey(Object.class)) {
            return validatorsByType.get(Object.class);
        }

        if (validatorsByType.containsKey(valueClass)) {
            return validatorsByType.get(valueClass);
        }

        // Example: for ArrayList[], the component ArrayList is searched in the array map, and a
        // validator for List[] is found through ArrayList's List interface.
        Class<? extends Validator<A, ?>> validatorClass =
                valueClass.isArray()
                        ? findInType(arrayValidatorsByComponent, valueClass.getComponentType())
                        : findInType(validatorsByType, valueClass);

        if (validatorClass != null) {
            // Caching under the requested class sends the next lookup down the exact-match path.
            // Misses are not cached and repeat the search each time.
            validatorsByType.put(valueClass, validatorClass);
        }
        return validatorClass;
    }

    /**
     * Depth-first search: exact key first, then the whole superclass chain, then the directly
     * declared interfaces in declaration order. The first hit wins.
     */
    public final Class<? extends Validator<A, ?>> findInClassHierarchy(Map<Type, Class<? extends Validator<A, ?>>> mapping, Class<?> cls) {
        if (mapping.containsKey(cls)) {
            return mapping.get(cls);
        }

        // getGenericSuperclass returns null for Object and for interfaces, which findInType treats
        // as no match.
        Class<? extends Validator<A, ?>> candidate = findInType(mapping, cls.getGenericSuperclass());

        if (candidate != null) {
            return candidate;
        }
        for (Type iface : cls.getGenericInterfaces()) {
            candidate = findInType(mapping, iface);
            if (candidate != null) {
                return candidate;
            }
        }
        return null;
    }

    public final Class<? extends Validator<A, ?>> findInType(Map<Type, Class<? extends Validator<A, ?>>> mapping, Type type) {
        if (type == null) {
            return null;
        }
        if (type instanceof Class<?>) {
            Class<? extends Validator<A, ?>> candidate = findInClassHierarchy(mapping, (Class<?>) type);
            if (candidate != null) {
                return candidate;
            }
        }
        // Parameterized supertypes such as AbstractList<E> are searched through their raw class,
        // ignoring the type arguments.
        if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            if (pType.getRawType() instanceof Class<?>) {
                return findInClassHierarchy(mapping, (Class<?>) pType.getRawType());
            }
        }
        return null;
    }
}
