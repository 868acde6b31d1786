/*
 * Tests the update check started from the About screen and through UpdateChecker. With an
 * android_id supplied by the Gservices provider, a catalog entry with version 14 against an
 * installed 13 shows a dialog with the version and release notes, shows the new badge, and leads
 * to the market page. Once 14 is installed, the check only reports that the app is current. With
 * no provider registered, the check fails with a toast. Both tests run AsyncTask work inline, so
 * each click's background step ends before the looper is idled.
 */
package com.elvoro.Intcomex.sysconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import com.elvoro.Intcomex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    /** The phone's Google services settings, which give the Market its android_id. */
    public static final class Gservices extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI and every argument and returns the same single key/value row for any
         * query.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] { "key", "value" });
            cursor.addRow(new Object[] { "android_id", "1311768467294899695" });
            return cursor;
        }
        /**
         * The check only queries, so the write operations do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aNewerMarketVersionIsOfferedAndAnEqualOneIsTheLatest() {
        // Running the executor's tasks on the calling thread makes the background part finish
        // inside the click; idling the looper then delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the provider under the authority the check reads, before the About screen is
        // built.
        Robolectric.buildContentProvider(Gservices.class).create("com.google.android.gsf.gservices");
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View newBadge = about.findViewById(R.id.about_update_new_text);
        // The new badge stays hidden until a check finds a newer version.
        assertEquals(View.GONE, newBadge.getVisibility());

        // the catalog lists version 14 (1.4); this build is 13
        about.findViewById(R.id.about_update_button).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The title is the found-version string followed by the catalog version in parentheses.
        assertEquals(about.getString(R.string.kFindNewVersion) + "(1.4)", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Faster channel switching"));
        assertEquals(View.VISIBLE, newBadge.getVisibility());
        // Accepting the dialog starts a view of the market details page for this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals("http://market.android.com/details?id=com.elvoro.Intcomex", market.getDataString());

        // once 14 is installed, the same catalog means the latest
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 14;
        about.findViewById(R.id.about_update_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(about.getString(R.string.kAlreadyLatest), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAndroidIdTheCheckFails() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A plain activity with no Gservices provider registered, so no android_id can be read;
        // the callback does nothing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateChecker(activity).checkForUpdate(() -> { });
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.kCheckNewVersionFail), ShadowToast.getTextOfLatestToast());
    }
}
