/*
 * Checks that ErrorMessages maps a known code to its string resource, and an unknown code to the
 * generic error label followed by a colon, a space and the number.
 */
package com.elvoro.Intcomex.errors;

import static org.junit.Assert.assertEquals;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {

    @Test
    public void aCodeGivesItsTextAndAnUnknownCodeItsNumber() {
        GlobalApplication app = GlobalApplication.getInstance();
        assertEquals(app.getString(R.string.kNetDvrErrorPasswordError),
                ErrorMessages.getInstance().getErrorMessage(1));
        // 4242 has no entry, so the text is built from the number.
        assertEquals(app.getString(R.string.kErrorCode) + ": 4242",
                ErrorMessages.getInstance().getErrorMessage(4242));
    }
}
