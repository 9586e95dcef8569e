/*
 * A list entry whose text form is the data field, empty by default.
 */
package com.melvatec.yxy.yxl.widget;

public class CustemObject {
	public String data="";
	@Override
	public String toString() {
		return data;
	}
}
