// Stand-in for GPVersionChecker's CheckingStrategy: when to check the store (the app checks always).
package com.robohorse.gpversionchecker.domain;

public enum CheckingStrategy {
    /**
     * The library also offers ONE_PER_DAY.
     */
    ALWAYS
}
