package com.cc.peoplactive.response;

/**
 * Reply to the delete leave call: the "code" and "msg" of BaseResponse.
 */
public class DeleteLeaveResponse extends BaseResponse {
}
