/*
 * Callback contract receiving a chosen item's text and its list position.
 */
package com.Ralvefen.Common;

public interface OnSpinerItemClick {
	void onClick(String item, int position);
}
