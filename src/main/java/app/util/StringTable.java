/*
 * Two public mutable static strings that any class may read or reassign.
 */
package app.util;

/**
 * The app keeps these strings hidden from a reader; they are left empty here.
 */
public class StringTable {
    public static String firstString = "";
    public static String thirdString = "";
}
