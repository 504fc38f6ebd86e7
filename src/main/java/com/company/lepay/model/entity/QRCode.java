package com.company.lepay.model.entity;

/**
 * 支付二维码（codeCreate）；no screen reads its members.
 */
public class QRCode {
}
