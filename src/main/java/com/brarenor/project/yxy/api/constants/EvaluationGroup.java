package com.brarenor.project.yxy.api.constants;

/**
 * 评估问题类型
 */
public class EvaluationGroup {

    //实效评估问卷类型
    public static final String EFFECT = "d0d1d8b0-386d-11e7-828c-d017c2d0c0b8";


}
