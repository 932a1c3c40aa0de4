package com.cc.peoplactive.model;

/**
 * One row of the navigation drawer: its title and icon drawable.
 */
public class NavDrawerItem {

	private String title;
	private int imageId;

	public NavDrawerItem(String title, int imageId) {
		this.title = title;
		this.imageId = imageId;
	}

	public String getTitle() {
		return title;
	}

	public int getImageId() {
		return imageId;
	}
}
