package com.elvoro.Intcomex.sp7;

import android.content.Intent;
import android.os.Bundle;

public class RetrievePasswordActivity extends SP7BaseActivity {
	
	String loginUsername = "";
	String phoneNumber;
	String verifyCode;
	
	/**
	 * Steps go 1, then 2, then 3. Back from 2 clears verifyCodeSent so a new code must be
	 * requested; any other step value does nothing.
	 */
	public void onBackPressed() {
		if( currentStep == 1 ) {
			finish();
		}
		else if( currentStep == 2 ) {
			showStep( 1 );
			verifyCodeSent = false;
		}
		else if( currentStep == 3 ) {
			showStep( 2 );
		}
	}

	protected void onCreate( Bundle bundle ) {
		super.onCreate( bundle );
		Intent intent = getIntent();
		if( intent != null ) {
			// getStringExtra returns null when the extra is absent, which replaces the empty
			// default.
			loginUsername = intent.getStringExtra( "login_username" );
		}
		showStep( 1 );
		accountEdit.setText( loginUsername );
		nextButton.setOnClickListener( new RetrievePasswordSubmitClickListener( this ) );
		verifyCodeButton.setOnClickListener( new RetrievePasswordVerifyCodeClickListener( this ) );
		leftButton.setOnClickListener( new RetrievePasswordBackClickListener( this ) );
		retrieveAccountEdit.addTextChangedListener( new RetrievePasswordAccountWatcher( this ) );
		retrievePasswordEdit.addTextChangedListener( new RetrievePasswordPasswordWatcher( this ) );
		retrieveSubmitButton.setOnClickListener( new RetrievePasswordClickListener( this ) );
	}
}
