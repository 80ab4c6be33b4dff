/*
 * Holds one private text field with no accessors, so other classes can reach it only through
 * reflection.
 */
package com.Ralvefen.CustomAdapter;

public class ProductGetSet {
    private String _Product ;
}
