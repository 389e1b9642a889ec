/*
 * Ignores annotations such as @Exclude and @PropertyName, which Firebase's own class mapping
 * honours, so every public getter and field is stored under its plain name.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the Firebase Realtime Database stand-in: stores a bean as a map of its getters and
 * public fields, an enum as its name, and maps them back through setters or fields.
 */
final class ValueMapper {
    private ValueMapper() {
    }

    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(toStored(item));
            }
            return Collections.unmodifiableList(list);
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            try {
                for (Method getter : value.getClass().getMethods()) {
                    String name = getter.getName();
                    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && getter.getReturnType() == boolean.class ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && getter.getParameterCount() == 0
                            && !Modifier.isStatic(getter.getModifiers()) && getter.getDeclaringClass() != Object.class) {
                        put(map, Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), getter.invoke(value));
                    }
                }
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        put(map, field.getName(), field.get(value));
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalArgumentException("Can't store " + value.getClass().getName(), e);
            }
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) {
            map.put(key, stored);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromStored(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == Object.class || type.isAssignableFrom(HashMap.class) || type.isAssignableFrom(ArrayList.class)) {
            return copy(value);
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, (String) value);
        }
        if (value instanceof Number && (type.isPrimitive() || Number.class.isAssignableFrom(type))) {
            Number number = (Number) value;
            if (type == long.class || type == Long.class) return number.longValue();
            // Narrows without a range check, so a stored 4294967297 becomes 1, where Firebase
            // throws a DatabaseException for a value outside the 32-bit range.
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == float.class || type == Float.class) return number.floatValue();
        }
        if (type == boolean.class) {
            return (Boolean) value;
        }
        if (!(value instanceof Map)) {
            return type.cast(value);
        }
        try {
            Object bean = type.getConstructor().newInstance();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                set(bean, entry.getKey(), entry.getValue());
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            // Failures surface here as IllegalArgumentException; Firebase raises a
            // DatabaseException, for example for a class without a public no-argument constructor.
            throw new IllegalArgumentException("Can't map a stored value to " + type.getName(), e);
        }
    }

    /** Sets a property through its setter, else its field; one the class lacks is skipped. */
    private static void set(Object bean, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : bean.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                method.invoke(bean, fromStored(value, method.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(bean, fromStored(value, field.getType()));
                    return;
                }
            }
        }
    }

    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }
}
