/*
 * Holds the JSON services' site root as one shared static string, empty by default.
 */
package com.Ralvefen.BranchMbos;

/**
 * The web site the JSON web services are published under; a service's path (such as
 * Constants.ConLDWebServices) is appended to it. Set at start-up with the other service addresses.
 */
public class F_JsonParse {
    public static String siteRoot = "";
}
