/*
 * Carries the outcome of one account action (signup, login, email check, edit or fetch user info,
 * forgot password). It holds the action code, a success flag and an optional payload, plus a
 * result code that stays 0 until setResultCode is called.
 */
package com.priledor.paintshop.util;

public class CommonResult {
	public static final int ACTION_SIGNUP 			= 1;
	public static final int ACTION_LOGIN 			= 2;
	public static final int ACTION_EMAIL_CHECK 		= 3;
	public static final int ACTION_EDIT_USER_INFO   = 4;
	public static final int ACTION_GET_USER_INFO 	= 5;
	public static final int ACTION_FORGOT_PASSWORD 	= 6;
	
	private boolean result = false;	
	private Object returnObject = null;
	private int action = 0;
	private int resultCode = 0;
	
	public CommonResult(int action, boolean result, Object returnObject){
		this.action = action;
		this.result = result;
		this.returnObject = returnObject;
	}
	
	public boolean getResult(){
		return result;
	}
	
	public int getAction(){		
		return action;
	}
	
	public Object getReturnObject() {
		return returnObject;
	}
	
	public int getResultCode() {
		return resultCode;
	}
	
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
