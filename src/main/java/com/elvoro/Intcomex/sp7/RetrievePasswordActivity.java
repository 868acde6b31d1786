/*
 * Runs password recovery over steps 1, 2 and 3 of SP7BaseActivity's screens. It starts at step 1
 * with the account field prefilled from the login_username extra. Each step's button and both
 * new-password fields get their own listeners, and back moves one step back, finishing from step
 * 1.
 */
package com.elvoro.Intcomex.sp7;

import android.content.Intent;
import android.os.Bundle;

public class RetrievePasswordActivity extends SP7BaseActivity {
	
	/**
	 * Stays empty only when there is no intent; getStringExtra returns null if the extra is
	 * absent.
	 */
	String loginUsername = "";
	String phoneNumber;
	String verifyCode;
	
	public void onBackPressed() {
		if( currentStep == 1 ) {
			finish();
		}
		else if( currentStep == 2 ) {
			showStep( 1 );
			// Going back to the first step marks no verify code as sent.
			verifyCodeSent = false;
		}
		else if( currentStep == 3 ) {
			// From step 3, back returns to step 2 and leaves verifyCodeSent as it is.
			showStep( 2 );
		}
	}

	protected void onCreate( Bundle bundle ) {
		super.onCreate( bundle );
		Intent intent = getIntent();
		if( intent != null ) {
			loginUsername = intent.getStringExtra( "login_username" );
		}
		showStep( 1 );
		verifyAccountEditText.setText( loginUsername );
		verifyAccountNextButton.setOnClickListener( new RetrievePasswordSubmitClickListener( this ) );
		smsVerifyConfirmButton.setOnClickListener( new RetrievePasswordVerifyCodeClickListener( this ) );
		leftButton.setOnClickListener( new RetrievePasswordBackClickListener( this ) );
		newPasswordEditText.addTextChangedListener( new RetrievePasswordAccountWatcher( this ) );
		confirmPasswordEditText.addTextChangedListener( new RetrievePasswordPasswordWatcher( this ) );
		resetPasswordSubmitButton.setOnClickListener( new RetrievePasswordClickListener( this ) );
	}
}
