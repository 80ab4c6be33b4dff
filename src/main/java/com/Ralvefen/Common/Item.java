/*
 * Plain holder for one multi-select entry, with getters and setters and no checks; each field
 * stays null until it is set.
 */
package com.Ralvefen.Common;

/**
 * One entry of a multi-select list: the name shown, and two codes (node2, node3) sent back with
 * the selection.
 */
public class Item {
    private String name;
    private String node2;
    private String node3;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNode2() {
        return node2;
    }

    public void setNode2(String node2) {
        this.node2 = node2;
    }

    public String getNode3() {
        return node3;
    }

    public void setNode3(String node3) {
        this.node3 = node3;
    }
}
