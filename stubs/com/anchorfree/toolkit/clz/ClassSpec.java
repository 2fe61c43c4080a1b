package com.anchorfree.toolkit.clz;

/**
 * Stand-in for the maker's class spec: the name of a class to instantiate as a T.
 */
public class ClassSpec<T> {
    public final String 㐩;

    public ClassSpec(String className) {
        this.㐩 = className;
    }
}
