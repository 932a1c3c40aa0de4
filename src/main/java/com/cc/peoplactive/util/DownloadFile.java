/*
 * Callback a screen implements to start downloading a URL under a file name.
 */
package com.cc.peoplactive.util;

public interface DownloadFile  {

	public void startDownload(String downloadURL, String fileName);
}
