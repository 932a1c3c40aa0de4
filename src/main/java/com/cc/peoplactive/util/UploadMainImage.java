package com.cc.peoplactive.util;

/**
 * Callback for the upload of the main (poster) image of an event.
 * 
 */
public interface UploadMainImage {

	/**
	 * Called once the poster image has been uploaded.
	 * 
	 * @param imagePath
	 *            - Path to new image.
	 */
	public void uploadPosterImage(String imagePath);
}
