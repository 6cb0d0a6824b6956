package com.norvania.fileclean;

/**
 * The junk screen's selected size text, "0B" until something is selected.
 */
public class ScanState {
    public static String selectedSize = "0B";
}
