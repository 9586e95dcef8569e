package com.melvatec.yxy.yxl.adapter;

/**
 * Named only by RelaxAdapter's unused relaxTwoAdapter field.
 */
public class RelaxTwoAdapter {
}
