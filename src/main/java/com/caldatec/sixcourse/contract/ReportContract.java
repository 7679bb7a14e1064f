package com.caldatec.sixcourse.contract;

import com.caldatec.sixcourse.base.BaseModel;

/**
 * Adds no methods; the interface only extends BaseModel.
 */
public interface ReportContract extends BaseModel {
}
