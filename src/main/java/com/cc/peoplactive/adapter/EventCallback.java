/*
 * Lets list rows request check-in/out or image upload by index.
 */
package com.cc.peoplactive.adapter;

public interface EventCallback {

    void notifyCheckInRequest(int index, boolean isCheckIn);

    void notifyUploadImages(int index);
}
