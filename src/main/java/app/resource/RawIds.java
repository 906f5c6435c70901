/*
 * Holds a single constant int identifier, which javac inlines into every class that reads it.
 */
package app.resource;

public final class RawIds {
   public static final int zxl_beep = 2131755033;
}
