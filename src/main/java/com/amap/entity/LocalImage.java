/*
 * Holds one int image value, exposed publicly and through a getter and setter.
 */
package com.amap.entity;

public class LocalImage {
	public int image;

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

}
