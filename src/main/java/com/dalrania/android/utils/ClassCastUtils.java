package com.dalrania.android.utils;

import java.util.Arrays;

public class ClassCastUtils {

    /**
     * Copies the provided array, casting the array to a new type
     * @param array  The original array.
     * @param castClass The {@code Class} of the desired array.
     * @param <T> The new type that the array should be cast to
     * @return {@code castClass} that contains all of the original objects cast to type {@code castClass}
     */
    public static <T> T[] castArray(Object[] array, Class<T[]> castClass) {
        if (array != null) {
            // Arrays.copyOf throws ArrayStoreException if any element cannot be stored in the
            // component type of castClass.
            return Arrays.copyOf(array, array.length, castClass);
        } else {
            // Null input yields an empty array of the requested type, never null.
            return Arrays.copyOf(new Object[] {}, 0, castClass);
        }
    }
}
