package com.elvoro.Intcomex.sp7;

import android.os.Bundle;

public class FreeRegistrationActivity extends SP7BaseActivity {
	
	/**
	 * Steps go 11, then 22, then 4. Back from 22 clears verifyCodeSent, so a new code must be
	 * requested; back from 4 clears all credential fields. Any other step does nothing.
	 */
	public void onBackPressed() {
		if( currentStep == 11 ) {
			finish();
		}
		else if( currentStep == 22 ) {
			showStep( 11 );
			verifyCodeSent = false;
		}
		else if( currentStep == 4 ) {
			usernameEdit.setText( "" );
			passwordEdit.setText( "" );
			confirmPasswordEdit.setText( "" );
			showStep( 22 );
		}
	}

	protected void onCreate( Bundle bundle ) {
		super.onCreate( bundle );
		showStep( 11 );
		nextButton.setOnClickListener( new RegistrationNextClickListener( this ) );
		verifyCodeButton.setOnClickListener( new VerifyCodeSubmitClickListener( this ) );
		usernameEdit.addTextChangedListener( new UsernameInputWatcher( this ) );
		passwordEdit.addTextChangedListener( new PasswordInputWatcher( this ) );
		confirmPasswordEdit.addTextChangedListener( new ConfirmPasswordInputWatcher( this ) );
		submitButton.setOnClickListener( new RegistrationSubmitClickListener( this ) );
		leftButton.setOnClickListener( new BackPressedClickListener( this ) );
	}
}
