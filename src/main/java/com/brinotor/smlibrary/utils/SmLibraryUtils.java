/*
 * Empty final class with no members, so it adds no behavior.
 */
package com.brinotor.smlibrary.utils;

public final class SmLibraryUtils {
}
