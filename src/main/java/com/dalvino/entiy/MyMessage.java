/*
 * Serializable message record with an int id, title, long time, content and an image location
 * string, filled by the five-argument constructor or by setters.
 */
package com.dalvino.entiy;

import java.io.Serializable;

/**
* 定义实体
*/

public class MyMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**编号**/
	private int mid;
	/**标题**/
	private String title;
	/**时间**/
	private long mtime;
	/**内容**/
	private String content;
	/**图片地址**/
	private String murl;
	
	public int getMid() {
		return mid;
	}
	public void setMid(int mid) {
		this.mid = mid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Time is a long, and the code fixes no unit, so producer and consumer must agree on one.
	 */
	public long getMtime() {
		return mtime;
	}
	public void setMtime(long mtime) {
		this.mtime = mtime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getMurl() {
		return murl;
	}
	public void setMurl(String murl) {
		this.murl = murl;
	}
	/**
	 * Argument order is mid, title, mtime, content, murl.
	 */
	public MyMessage(int mid, String title, long mtime, String content,
			String murl) {
		super();
		this.mid = mid;
		this.title = title;
		this.mtime = mtime;
		this.content = content;
		this.murl = murl;
	}
	public MyMessage() {
		super();
	}
	@Override
	public String toString() {
		// Uses a bracket format without quotes, unlike the other beans, so a null title prints as
		// title=null.
		return "MyMessage [mid=" + mid + ", title=" + title + ", mtime="
				+ mtime + ", content=" + content + ", murl=" + murl + "]";
	}
	
	
}
