package com.cc.peoplactive.response;

/**
 * Reply to the apply, approve and reject leave calls: the "code" and "msg" of BaseResponse.
 */
public class ApplyLeaveResponse extends BaseResponse {
}
