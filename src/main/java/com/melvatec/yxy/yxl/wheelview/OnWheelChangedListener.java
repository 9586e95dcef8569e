package com.melvatec.yxy.yxl.wheelview;

/**
 * 滚轮值改变的监听器，选中的滚轮项目发生变化的时候触发
 */
public interface OnWheelChangedListener {

	/**
	 * 滚轮的任何值发生改变是被调用。
	 * @param wheel 发生变化的滚轮
	 * @param oldValue 原始值
	 * @param newValue 新的值。
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
