package com.Ralvefen.BranchMbos;

/**
 * Names used by the portfolio poll.
 */
public class PortalConstants {
    /** Server a poll is sent to; empty means the back-office service of the session. */
    public static String SHM_SERVER = "";
}
