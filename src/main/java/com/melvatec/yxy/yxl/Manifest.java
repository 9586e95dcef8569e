/*
 * Holds one permission name as a compile-time string constant inside a nested permission class.
 */
package com.melvatec.yxy.yxl;

public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.melvatec.yxy.yxl.permission.JPUSH_MESSAGE";
	}
}
