package com.cc.peoplactive.response;

/**
 * Reply of the legacy JSON expense calls: {"code", "msg"}, as BaseResponse reads it.
 */
public class ExpenseResponse extends BaseResponse {
}
