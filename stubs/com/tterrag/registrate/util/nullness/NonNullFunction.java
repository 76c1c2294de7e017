// Stand-in for Registrate's NonNullFunction, to build and run this mod here.
package com.tterrag.registrate.util.nullness;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}
