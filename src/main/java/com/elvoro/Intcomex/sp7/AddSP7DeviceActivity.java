/*
 * Lets the user look up an SP7 device by a nine-digit serial, typed in or passed in the launch
 * intent, and then add it. A serial already in Sp7Manager's device list is shown at once with
 * adding disabled. Any other serial is looked up by DeviceInfoLoadTask on a worker thread behind a
 * wait dialog. The prompt and verify-code dialogs are built once and reused. Back opens
 * SP7RemoteManagerActivity.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.util.DialogUtils;

import java.util.Iterator;

public class AddSP7DeviceActivity extends BaseActivity {

	EditText serialInput;
	Button queryButton;
	LinearLayout resultLayout;
	TextView deviceNameText;
	ImageView deviceIcon;
	Button addButton;
	/**
	 * Device whose display name titles the verify-code dialog; it must be set before
	 * showVerifyCodeDialog runs, which dereferences it.
	 */
	SearchDevice foundDevice;

	String verifyCode;
	/**
	 * Holds the serial from the intent during onCreate, then the text that queryDevice reads from
	 * the input.
	 */
	String serialNumber;
	Handler handler = new Handler();
	AlertDialog promptDialog;
	AlertDialog verifyCodeDialog;
	EditText verifyCodeInput;
	InputMethodManager inputMethodManager;
	

	/**
	 * Only exactly nine digits pass, so "12345678" or "12345678A" gets the invalid-serial toast
	 * and nothing else happens.
	 */
	final void queryDevice() {
		serialNumber = serialInput.getText().toString();
		if( serialNumber == null || serialNumber.length() != 9 || !TextUtils.isDigitsOnly( serialNumber ) ) {
			ToastUtil.makeCenteredToast( this, getString( R.string.kSerialNoInvalid ), Toast.LENGTH_LONG ).show();
			return;
		}
		Iterator iterator = Sp7Manager.getInstance().getDeviceListCopy().iterator();
		CloudDevice cloudDevice;

		// The loop exits in one of two ways: it starts a background lookup when the list runs out,
		// or it falls through with the matching device in cloudDevice.
		do {
			if(!iterator.hasNext()) {
				
				AlertDialog waitDialog = DialogUtils.createWaitDialog( this );
				Thread deviceInfoLoader = new Thread( new DeviceInfoLoadTask( this , waitDialog ) );
				deviceInfoLoader.start();
				return;
			}
			cloudDevice = (CloudDevice)iterator.next();
		} while( !serialNumber.equals( cloudDevice.getSerial() ) );
		
		// Device is already in the list: show it and disable adding
		resultLayout.setVisibility( 0 );
		
		// Exactly one channel picks the single-channel icon, and any other count, including 0,
		// picks the multi-channel one.
		if( cloudDevice.channels.size() == 1 ) {
			deviceIcon.setImageResource( R.drawable.list_network_equipment_channel );
		}
		else {
			deviceIcon.setImageResource( R.drawable.list_network_equipment );
		}
		
		deviceNameText.setText( cloudDevice.getName() );
		addButton.setEnabled( false );
		
		return;
	}

	/**
	 * The dialog is built on the first call. Later calls only replace the message, so the title
	 * and the ClearVerifyCodeClickListener button stay as first built.
	 */
	static Dialog getPromptDialog( AddSP7DeviceActivity activity, String message ) {
		if( activity.promptDialog == null ) {
			activity.promptDialog = new AlertDialog.Builder( activity ).setTitle( R.string.kPrompt ).setMessage( message )
					.setPositiveButton( R.string.kConfirm, new ClearVerifyCodeClickListener( activity ) ).create();
		}
		else {
			activity.promptDialog.setMessage( message );
		}
		return activity.promptDialog;
	}

	final void openRemoteManager() {
		Intent intent = new Intent( this, SP7RemoteManagerActivity.class );
		startActivity( intent );
	}

	static void showVerifyCodeDialog( AddSP7DeviceActivity activity ) {
		// Clears a code left from an earlier showing. On the first call the input is still null
		// and is created with the dialog below.
		if( activity.verifyCodeInput != null ) {
			activity.verifyCodeInput.setText( "" );
		}
		String displayName = activity.foundDevice.getDisplayName();
		if( activity.verifyCodeDialog == null ) {
			LinearLayout layout = (LinearLayout)activity.getLayoutInflater()
					.inflate( R.layout.sp7_device_verifycode_dialog, null );
			activity.verifyCodeInput = (EditText)layout.findViewById( R.id.sp7_device_verifycode_et );
			activity.verifyCodeDialog = new AlertDialog.Builder( activity ).setTitle( displayName ).setView( layout )
					.setPositiveButton( R.string.kConfirm, new VerifyCodeClickListener( activity ) )
					.setNegativeButton( R.string.kCancel, new CancelClickListener( activity ) ).create();
		}
		else {
			activity.verifyCodeDialog.setTitle( displayName );
		}
		activity.verifyCodeDialog.show();
	}

	/**
	 * Each call makes a new wait dialog and worker thread, and DeviceAddTask receives the dialog.
	 */
	static void startDeviceAddTask( AddSP7DeviceActivity activity ) {
		AlertDialog waitDialog = DialogUtils.createWaitDialog( activity );
		new Thread( new DeviceAddTask( activity, waitDialog ) ).start();
	}

	@Override
	public void onBackPressed() {
		// Opens the remote manager instead of the default finish; this activity is not finished
		// here.
		openRemoteManager();
	}

	@Override
	protected void onCreate( Bundle bundle ) {
		super.onCreate( bundle );
		setContentView( R.layout.sp7_add_device_activity );
		serialNumber = getIntent().getStringExtra( "two_dimension_code_key" );
		setTitle( R.string.kAddDevice );
		leftButton.setBackgroundResource( R.drawable.navigationbar_back_button_selector );
		leftButton.setOnClickListener( clickListener );
		rightButton.setBackgroundResource( R.drawable.sp7device_search_btn_s );
		rightButton.setOnClickListener( clickListener );
		setToolbarContainerVisible( false );
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		inputMethodManager = (InputMethodManager)getSystemService( "input_method" );
		serialInput = (EditText)findViewById( R.id.sp7_device_serial );
		queryButton = (Button)findViewById( R.id.sp7_device_query );
		queryButton.setOnClickListener( clickListener );
		serialInput.addTextChangedListener( textWatcher );
		resultLayout = (LinearLayout)findViewById( R.id.device_query_result_layout );
		// 8 is View.GONE, so the result panel starts hidden; queryDevice shows it for a serial
		// already in the list.
		resultLayout.setVisibility( 8 );
		deviceNameText = (TextView)findViewById( R.id.sp7_device_name );
		deviceIcon = (ImageView)findViewById( R.id.sp7_device_icon );
		addButton = (Button)findViewById( R.id.add_sp7_device );
		addButton.setOnClickListener( clickListener );
		if( serialNumber != null && !TextUtils.isEmpty( serialNumber ) ) {
			// The serial must go into the input first because queryDevice reads the input, not the
			// field.
			serialInput.setText( serialNumber );
			queryDevice();
		}
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so both listeners
	 * exist when onCreate attaches them.
	 */
	View.OnClickListener clickListener = new AddSP7DeviceClickListener( this );
	TextWatcher textWatcher = new ClearButtonTextWatcher( this );

}
