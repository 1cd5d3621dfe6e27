/*
 * Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served
 * here): a read-only copy of one node of the in-memory tree, as given to a ValueEventListener.
 */
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    /** null, a String, Boolean, Long, Double, or a read-only Map of children. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * The value as the given class: String, Boolean, Long, Integer, Short, Byte, Double, Float (or
     * their primitives), Map or Object. Null when the node is empty; a DatabaseException when the
     * value is of another type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        Class<?> type = boxed(valueType);
        if (type == Object.class || type.isInstance(value)) {
            return (T) value;
        }
        if (value instanceof Long || value instanceof Double) {
            Number number = (Number) value;
            boolean integral = number.doubleValue() == Math.rint(number.doubleValue());
            if (type == Double.class) {
                return (T) Double.valueOf(number.doubleValue());
            }
            if (type == Float.class) {
                return (T) Float.valueOf(number.floatValue());
            }
            if (integral && type == Long.class) {
                return (T) Long.valueOf(number.longValue());
            }
            if (integral && type == Integer.class && inRange(number, Integer.MIN_VALUE, Integer.MAX_VALUE)) {
                return (T) Integer.valueOf(number.intValue());
            }
            if (integral && type == Short.class && inRange(number, Short.MIN_VALUE, Short.MAX_VALUE)) {
                return (T) Short.valueOf(number.shortValue());
            }
            if (integral && type == Byte.class && inRange(number, Byte.MIN_VALUE, Byte.MAX_VALUE)) {
                return (T) Byte.valueOf(number.byteValue());
            }
        }
        String found = value instanceof Map ? "java.util.Map" : value.getClass().getName();
        throw new DatabaseException("Failed to convert value of type " + found + " to " + valueType.getName());
    }

    private static boolean inRange(Number number, long min, long max) {
        return number.doubleValue() >= min && number.doubleValue() <= max;
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == int.class) return Integer.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type;
    }
}
