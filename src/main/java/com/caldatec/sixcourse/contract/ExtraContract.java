/*
 * Adds no methods; the interface only extends BaseModel and inherits what it declares.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;

public interface ExtraContract extends BaseModel {
}
