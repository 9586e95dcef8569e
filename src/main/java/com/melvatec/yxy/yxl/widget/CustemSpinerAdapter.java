/*
 * Spinner adapter typed to CustemObject, with no behaviour of its own.
 */
package com.melvatec.yxy.yxl.widget;

import android.content.Context;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject>{
	public CustemSpinerAdapter(Context context) {
		super(context);
	}
}
