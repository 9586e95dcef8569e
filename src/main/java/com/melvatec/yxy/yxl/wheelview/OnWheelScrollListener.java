/*
 * Callbacks for the start and the end of a wheel's scrolling.
 */
package com.melvatec.yxy.yxl.wheelview;

public interface OnWheelScrollListener {

	// 启动滚轮滚动后调用。
	void onScrollingStarted(WheelView wheel);
	
	// 停止滚轮滚动时调用。
	void onScrollingFinished(WheelView wheel);
}
