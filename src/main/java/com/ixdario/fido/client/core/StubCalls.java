/*
 * Static placeholder methods that ignore all their arguments. The zero methods always return 0.
 * The null methods always return null for whatever type the caller infers. The two consume methods
 * do nothing. The variants differ only in their parameter lists.
 */
package com.ixdario.fido.client.core;

@SinceVersion(version = "1.2")
public class StubCalls {
    public static int zeroOf(int n1) {
        return 0;
    }

    public static int zeroOfFour(int n1, long n2, long n3, Object obj) {
        return 0;
    }

    public static int zeroOfThree(int n1, long n2, Object obj) {
        return 0;
    }

    public static int zeroOfTwo(int n1, Object obj, Object obj1) {
        return 0;
    }

    public static int zeroOfFive(int n1, Object obj, Object obj1, Object obj2, Object obj3) {
        return 0;
    }

    public static int zeroOfObject(Object obj) {
        return 0;
    }

    public static void consumeObject(Object obj) {
    }

    public static void consumeInt(int n1) {
    }

    /**
     * T is inferred from the call site. Assigning the null result to a primitive through unboxing
     * throws NullPointerException.
     */
    public static <T> T nullOf(int n1) {
        return null;
    }

    public static <T> T nullOfFour(int n1, long n2, long n3, Object obj) {
        return null;
    }

    public static <T> T nullOfThree(int n1, long n2, Object obj) {
        return null;
    }

    public static <T> T nullOfTwo(int n1, Object obj, Object obj1) {
        return null;
    }

    public static <T> T nullOfFive(int n1, Object obj, Object obj1, Object obj2, Object obj3) {
        return null;
    }

    public static <T> T nullOfObject(Object obj) {
        return null;
    }
}
