/*
 * Lists the cached media files in an expandable list, grouped by date key, and lets the user pick
 * files to share or delete. imageGroups is rebuilt by loadImages from MediaCache. Each ImageItem's
 * selected flag is the selection state: the share action reads it and exitEditMode resets it.
 * Listener objects created in onCreate route edit-button, toolbar, dialog and group clicks back
 * into this activity's package-private methods. Each time the activity starts, it runs a new
 * ManagerLoadTask. The toolbar is hidden on creation and again on leaving edit mode.
 */
package com.elvoro.Intcomex.images;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.component.Toolbar;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.component.ToolbarItemData;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

public class ImagesManagerActivity extends BaseActivity {
	boolean editMode; // true while images can be selected for sharing or deleting
	/**
	 * Holds ImageGroup objects; it is final, so loadImages clears and refills the same list
	 * instead of replacing it.
	 */
	final ArrayList imageGroups = new ArrayList();
	Button doneButton, editButton;
	MediaCache imageManager;
	FrameLayout baseContent;
	ExpandableListView imageListView; // List view for images
	ImageGroupAdapter imageAdapter; // Adapter showing the image groups
	AlertDialog confirmDialog; // Confirmation dialog
	private Toolbar toolbar2;
	private TextView titleView2;

	// Handles a click on one of the toolbar items
	void onToolbarItemClick( ToolbarAction action ) {
		switch( action ) {
			case DELETE_IMAGE:
				confirmDialog.show();
				break;
			case SHARE_IMAGE:
				{
					ArrayList<Uri> uris = new ArrayList<Uri>();
					boolean hasVideo = false;
					if( imageGroups != null && imageGroups.size() > 0 ) {
						for( int g=0; g<imageGroups.size(); g++ ) {
							ImageGroup group = (ImageGroup)imageGroups.get( g );
							if( group != null && group.items.size() > 0 ) {
								for( int i=0; i<group.items.size(); i++ ) {
									ImageItem item = (ImageItem)group.items.get( i );
									if( item != null && item.selected && !TextUtils.isEmpty( item.filePath ) ) {
										uris.add( Uri.parse( "file://" + item.filePath ) );
										if( item.type == MediaType.VIDEO ) {
											hasVideo = true;
										}
									}
								}
							}
						}
					}
					if( !uris.isEmpty() ) {
						Intent intent = new Intent( "android.intent.action.SEND_MULTIPLE" );
						if( !hasVideo ) {
							intent.setType( "image/*" );
						} else {
							intent.setType( "application/octet-stream" );
						}
						intent.putParcelableArrayListExtra( "android.intent.extra.STREAM", uris );
						startActivity( intent );
					}
					break;
				}
			default:
				break;
		}
	}

	// Rescans the media cache and rebuilds the groups; always returns true
	boolean refreshImages() {
		imageManager.reload();
		loadImages();
		return true;
	}

	// Deletes the selected files and reloads the list
	void deleteSelectedImages() {
		imageManager.deleteSelected();
		loadImages();
		// The selection is gone, so the title count drops to 0 and share and delete are disabled
		// again.
		updateTitle( true, 0 );
		imageAdapter.clearSelection();
		imageAdapter.notifyDataSetChanged();
	}

	// Only raises the edit mode flag
	void markEditMode() {
		editMode = true;
	}

	final void exitEditMode() {
		editMode = false;
		updateTitle(false, 0);
		editButton.setBackgroundResource(R.drawable.navigationbar_edit_button_selector);
		doneButton.setVisibility(View.VISIBLE);
		
		// The toolbar is hidden once edit mode ends.
		super.setToolbarContainerVisible( false );
		
		// Clears every item's selected flag, so the next edit session starts empty and a later
		// share cannot pick up stale choices.
		if( imageGroups != null && imageGroups.size() > 0 ) {
			for( int g=0; g<imageGroups.size(); g++ ) {
				ImageGroup group = (ImageGroup)imageGroups.get( g );
				List groupItems = group.items;
				if( groupItems != null && groupItems.size() > 0 ) {
					for( int i=0; i<groupItems.size(); i++ ) {
						ImageItem item = (ImageItem)groupItems.get( i );
						item.selected = false;
					}
				}
			}
		}
		imageAdapter.notifyDataSetChanged();
	}
	/**
	 * When enableButtons is true, the title gets the count appended: a count of 3 shows the title
	 * followed by "(3)". Share and delete are enabled only when the count is above 0. When it is
	 * false, the plain title is shown and the adapter's selection is cleared.
	 */
	final void updateTitle( boolean enableButtons, int checkedCount ) {
		String title = getResources().getString( R.string.kImageManage );
		if( enableButtons ) {
			titleView2.setText((new StringBuilder()).append( title ).append( "(" ).append( checkedCount ).append( ")" ).toString() );
			toolbar2.setItemEnabled( ToolbarAction.SHARE_IMAGE, checkedCount > 0 );
			toolbar2.setItemEnabled( ToolbarAction.DELETE_IMAGE, checkedCount > 0  );
		} else {
			titleView2.setText(title);
			// imageAdapter is still null on the first call from onCreate, hence the guard.
			if( imageAdapter != null ) {
				imageAdapter.clearSelection();
			}
		}
	}
	final boolean isEditMode() {
		return editMode;
	}
	/**
	 * Builds one ImageGroup per date key, in the order MediaCache returns the keys, and skips keys
	 * with no files. Notifying the adapter is left to the caller.
	 */
	final void loadImages() {
		imageGroups.clear();
		List dateKeys = imageManager.getDateKeys();
		if( dateKeys != null && ! dateKeys.isEmpty() ) {
			for( int i=0; i<dateKeys.size(); i++ ) {
				String key = (String)dateKeys.get( i );
				List allFiles = imageManager.getFilesForDate( key );
				if( allFiles != null && ! allFiles.isEmpty() ) {
					ImageGroup group = new ImageGroup( key, allFiles );
					imageGroups.add( group );
				}
			}
		}
	}
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		super.setContentView( R.layout.images_manager_activity );
		
		// titleView2 must be set before updateTitle writes to it. updateTitle(false, 0) does not
		// touch the toolbar, so toolbar2 may still be unset here.
		this.titleView2 = super.titleView;
		this.updateTitle(false, 0);
		
		this.baseContent = (FrameLayout)super.findViewById( R.id.base_content );
		this.baseContent.setBackgroundResource(R.drawable.liveview_bg);
		this.baseContent.setPadding(0, 0, 0, 0);
		
		
		doneButton = super.leftButton;
		editButton = super.rightButton;
		editButton.setBackgroundResource(R.drawable.navigationbar_edit_button_selector);
		editButton.setEnabled(true);
		
		editMode = false;
		
		this.toolbar2 = super.toolbar;
		// The toolbar holds share and then delete, matching the two actions handled in
		// onToolbarItemClick.
		ArrayList menu = new ArrayList();
		menu.add(new ToolbarItemData(ToolbarAction.SHARE_IMAGE, R.drawable.image_share_s));
		menu.add(new ToolbarItemData(ToolbarAction.DELETE_IMAGE, R.drawable.image_delete_selector));
		
		
		int layoutMode = GlobalApplication.getInstance().getLayoutMode();
		int itemHeight = (int) GlobalApplication.getInstance().getResources().getDimension(R.dimen.toolbar_height);
		
		toolbar2.setItems(menu, layoutMode, itemHeight);
		super.setToolbarContainerVisible( false );
		
		imageListView = (ExpandableListView)findViewById( R.id.images_listview );
		// The dialog is built once and shown on each delete request; its listener handles the
		// confirmation.
		confirmDialog = DeleteDialogFactory.create( this, new ManagerDeleteListener(this) );
		
		imageManager = MediaCache.getInstance();
		editButton.setOnClickListener( new ManagerEditClickListener(this) );
		
		this.toolbar2.setOnItemsClickListener(new ManagerItemListener(this));
		imageListView.setOnGroupClickListener( new GroupClickBlocker(this) );
	}
	@Override
	protected void onDestroy() {
		// The image loader's cache is dropped together with the activity.
		ImageLoader.getInstance().clearCache();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While in edit mode, Back leaves edit mode and consumes the key instead of closing the
		// screen.
		if( keyCode == KeyEvent.KEYCODE_BACK && editMode ) {
			exitEditMode();
			return true;
		} else {
			return super.onKeyDown( keyCode, event );
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only the first, so returning to the screen starts a fresh task.
		new ManagerLoadTask( this ).execute( null, null, null );
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
