package com.priledor.paintshop.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

/**
 * Stores and reads the application's preferred data in the default shared preferences
 */
public class PreferredData {
	private SharedPreferences sharedPreferences	= null;
	private static final String SCREEN_ORIENTATION 		= "ScreenOrientation";
	private static final String SCREEN_ORIENTATION_SHOW = "ShowScreenOrientation";
	
	private static final String WORKING_DIRECTPRY 	= "WorkingDirectory";
	private static final String CUSTOMER_ID 		= "CustomerId";	
	private static final String DISPLAY_NAME 		= "DisplayName";
	private static final String AUTO_LOGIN 			= "AutoLogin";
	private static final String SHOW_STARTUP_ALERT 	= "ShowStartupAlert";

	/**
	 * Initialize the shared preference and keep the instance as a field
	 * @param activity
	 */
	public PreferredData(Activity activity) {
		// The field is always null in a new instance, so every instance reads the default
		// preferences of the given activity.
		if(sharedPreferences == null){
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
		}
	}
	
	/**
	 * Get an instance of the shared preferences
	 */
	public SharedPreferences getSharedPreferences(){
		return sharedPreferences;
	}

	/**
	 * Save the current directory name in which user is currently browsing now
	 * @param directoryPath
	 */
	public void saveDirectory(String directoryPath) {
		// commit() writes synchronously, so the value is stored before this method returns.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(WORKING_DIRECTPRY, directoryPath);
		editor.commit();		
	}
	
	/**
	 * Get the current directory name, so that the user going to browse that directory
	 */
	public String getSavedDirectory() {
        // Falls back to "/sdcard" until a directory has been saved.
        return sharedPreferences.getString(WORKING_DIRECTPRY, "/sdcard");
	}
	
	/**
	 * Save the customer ID to remember he is logged (or) not
	 * @param custId
	 */
	public void saveCustomerId(String custId){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_ID, custId);
		editor.commit();		
		// Putting a null string removes the key, so a null ID also removes the display name and
		// the two are cleared together.
		if(custId == null)
			saveDisplayName(null);
	}
	
	/**
	 * Return the logged-in customer ID, if any.
	 */
	public String getCustomerId(){
        // Null means no customer is stored, including after saveCustomerId(null).
        return sharedPreferences.getString(CUSTOMER_ID, null);
	}
	
	/**
	 * Save auto login, so the user don't need to enter any more.
	 * @param autoLogin
	 */
	public void saveAutoLogin(boolean autoLogin){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(AUTO_LOGIN, autoLogin);
		editor.commit();				
	}
	
	/**
	 * Get the value of auto login privilege
	 */
	public boolean getAutoLogin(){
        // Defaults to false, so auto login stays off until saved.
        return sharedPreferences.getBoolean(AUTO_LOGIN, false);
	}
	
	/**
	 * To Show screen orientation alert on display or not	 
	 */
	public void saveShowScreenOrientation(boolean showScreenOrientation){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(SCREEN_ORIENTATION_SHOW, showScreenOrientation);
		editor.commit();				
	}
	
	/**
	 * Get the value of showing screen orientation or not
	 */
	public boolean showScreenOrientation(){
        // Defaults to true, so the alert shows until turned off.
        return sharedPreferences.getBoolean(SCREEN_ORIENTATION_SHOW, true);
	}
	
	/**
	 * To Hold the screen orientation type. Landscape/Portrait
	 * @param orientationType
	 */
	public void saveScreenOrientation(int orientationType){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(SCREEN_ORIENTATION, orientationType);
		editor.commit();				
	}
	
	/**
	 * To Get the current saved screen orientation
	 */
	public int getScreenOrientation(){
        // Defaults to portrait until an orientation has been saved.
        return sharedPreferences.getInt(SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/**
	 * Save the user-name for display purpose
	 */
	public void saveDisplayName(String displayName){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(DISPLAY_NAME, displayName);
		editor.commit();		
	}
	
	/**
	 * Get the current user-name
	 */
	public String getDisplayName() {
        return sharedPreferences.getString(DISPLAY_NAME, null);
	}
	
	/**
	 * Save the user option of - Show startup alert
	 * @param showAlert
	 */
	public void saveStartupAlert(boolean showAlert){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(SHOW_STARTUP_ALERT, showAlert);
		editor.commit();		
	}
	
	/**
	 * Get the current startup alert from Shared preference storage
	 */
	public boolean getStartupAlert() {
        // Defaults to true, so the startup alert shows until the user turns it off.
        return sharedPreferences.getBoolean(SHOW_STARTUP_ALERT, true);
	}
}
