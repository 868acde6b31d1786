/*
 * Drives a three-step registration flow on SP7BaseActivity's screens, whose steps are numbered 11,
 * 22 and 4. onCreate starts at step 11 and attaches each step's button listener and the field
 * watchers, and back walks the steps in reverse.
 */
package com.elvoro.Intcomex.sp7;

import android.os.Bundle;

public class FreeRegistrationActivity extends SP7BaseActivity {
	
	public void onBackPressed() {
		if( currentStep == 11 ) {
			finish();
		}
		else if( currentStep == 22 ) {
			showStep( 11 );
			// Returning to the first step marks no verify code as sent.
			verifyCodeSent = false;
		}
		else if( currentStep == 4 ) {
			// Leaving the last step clears the account and both password fields before showing
			// step 22 again.
			accountEditText.setText( "" );
			passwordEditText.setText( "" );
			confirmEditText.setText( "" );
			showStep( 22 );
		}
	}

	protected void onCreate( Bundle bundle ) {
		super.onCreate( bundle );
		showStep( 11 );
		verifyAccountNextButton.setOnClickListener( new RegistrationNextClickListener( this ) );
		smsVerifyConfirmButton.setOnClickListener( new VerifyCodeSubmitClickListener( this ) );
		accountEditText.addTextChangedListener( new UsernameInputWatcher( this ) );
		passwordEditText.addTextChangedListener( new PasswordInputWatcher( this ) );
		confirmEditText.addTextChangedListener( new ConfirmPasswordInputWatcher( this ) );
		doneButton.setOnClickListener( new RegistrationSubmitClickListener( this ) );
		leftButton.setOnClickListener( new BackPressedClickListener( this ) );
	}
}
