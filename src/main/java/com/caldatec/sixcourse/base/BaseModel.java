package com.caldatec.sixcourse.base;

/**
 * ================================================
 * Model基类,默认无任何实现,有需要可以自行添加方法
 * ================================================
 */
public interface BaseModel {
}
