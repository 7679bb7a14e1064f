/*
 * Adds no methods; this interface exists only as a BaseModel subtype.
 */
package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;

public interface ModelContract extends BaseModel {
}
