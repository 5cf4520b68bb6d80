/*
 * Serializable city holding a name, a code and an index letter.
 */
package com.amap.entity;

import java.io.Serializable;

public class City implements Serializable {

	public CharSequence name;
	public String code;
	public CharSequence letter;
}
