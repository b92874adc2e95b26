/*
 * Views an array as a fixed-size List backed by that array, via Arrays.asList.
 */
package com.ixdario.fido.client.core;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
    public static <T> List<T> toList(T[]src){
        return Arrays.asList(src);
    }
}
