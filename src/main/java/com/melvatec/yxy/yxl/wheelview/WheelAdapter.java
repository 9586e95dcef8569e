/*
 * Supplies a wheel's item count, its item texts and its longest item length.
 */
package com.melvatec.yxy.yxl.wheelview;

public interface WheelAdapter {

	//返回项目数。
	public int getItemsCount();

	//获取列表指定项目的文本字符串。
	public String getItem(int index);

	//获取该列表中项目的最大长度，以便它可以恢复到显示字符串保证。
	public int getMaximumLength();
}
