/*
 * Empty class with no fields or methods.
 */
package com.amap.entity;

public class District {

}
