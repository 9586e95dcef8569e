package com.brarenor.project.yxy.api.model.validate;

/**
 * @Description：校验分组
 */
public interface GAppLogin {

}
