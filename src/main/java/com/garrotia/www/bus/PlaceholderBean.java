/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.garrotia.www.bus;

public class PlaceholderBean {
}
