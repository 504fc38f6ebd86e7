/*
 * Wraps one page of attendance records as a list of MjDetail.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 考勤记录的一页
 */
public class SafeResponse {
    private List<MjDetail> list;

    public List<MjDetail> getList() {
        return list;
    }
}
