package com.company.lepay.model.entity;

/**
 * 开启平安卡的结果（open）；no screen reads its members.
 */
public class Open {
}
