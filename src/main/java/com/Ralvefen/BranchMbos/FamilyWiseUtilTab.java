package com.Ralvefen.BranchMbos;

/**
 * Tab host of FamilyWiseBrokMain: the family level and its clients, with the same drill-down as
 * ZoneWiseUtilTab, whose tabs the family report fragment moves along.
 */
public class FamilyWiseUtilTab extends ZoneWiseUtilTab {
}
