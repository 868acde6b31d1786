/*
 * Touch record for a PTZPopFrame holding a pointer index with start and current x/y pairs.
 */
package com.elvoro.Intcomex.component;

/**
 * PTZ手势识别状态
 */
final class PtzTouchState {
	/** 按下时的坐标 */
	float startPoint[];
	/** 当前坐标 */
	float currentPoint[];
	private int pointerIndex;
	/** 所属对话框 */
	final PTZPopFrame owner;
	
	/**
	 * 设置点
	 */
	public void setPoint(float x, float y) {
		// Only the start point is written; currentPoint is left unchanged.
		startPoint[0] = x;
		startPoint[1] = y;
	}

	public PtzTouchState(PTZPopFrame who, int index) {
		owner = who;
		startPoint = new float[2];
		currentPoint = new float[2];
		pointerIndex = index;
	}
}
