/*
 * Spinner adapter typed to plain String items, with no behaviour of its own.
 */
package com.melvatec.yxy.yxl.widget;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>{
	public NormalSpinerAdapter(Context context) {
		super(context);
	}
}
