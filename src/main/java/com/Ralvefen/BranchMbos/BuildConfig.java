package com.Ralvefen.BranchMbos;

/**
 * Build flags of the app.
 */
public final class BuildConfig {
    /** Branch builds are for branch staff, whose menu button leads to the full menus screen. */
    public static final boolean IS_ADMIN_PERSON = true;
}
