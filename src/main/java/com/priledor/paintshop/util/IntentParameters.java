/*
 * Intent extra key for user mode and its new and edit values.
 */
package com.priledor.paintshop.util;

public class IntentParameters {
	public static String INTENT_USER_MODE = "UserIntentKey";
	
	public static String INTENT_NEW_USER = "NewUserIntent";
	public static String INTENT_EDIT_USER = "EditUserIntent";
}
