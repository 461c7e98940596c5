/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.garrotia.www.bean;

public class UserCommentHelpInfo {
}
