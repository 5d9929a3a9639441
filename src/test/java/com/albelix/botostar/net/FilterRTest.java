/*
 * Checks the reply check FilterR.filteErrorData applies to server JSON: it returns true for an
 * error reply and toasts a message, and returns false with no toast otherwise. For an error, a
 * non-empty msg is shown first, else the text for the errorCode, else a generic fallback. A status
 * of 1, or an errorCode that is not a number, makes the reply pass.
 */
package com.albelix.botostar.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The reply rules every screen rests on: what counts as an error, and what the user is told. */
@RunWith(RobolectricTestRunner.class)
public class FilterRTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The toast is posted to the main looper, so it is idled before the caller reads ShadowToast.
     */
    private boolean filter(String json) throws Exception {
        boolean error = FilterR.filteErrorData(context, new JSONObject(json));
        shadowOf(Looper.getMainLooper()).idle();
        return error;
    }

    @Test
    public void errorCodeTextShownWhenNoMsg() throws Exception {
        assertTrue(filter("{\"status\":0,\"errorCode\":\"1008\"}"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // errorCode may be a JSON number as well as a string, and an empty msg counts as no msg,
        // so the code's own text is shown.
        assertTrue(filter("{\"status\":0,\"errorCode\":6007,\"msg\":\"\"}"));
        assertEquals("不能重复绑定", ShadowToast.getTextOfLatestToast());
        // A numeric code with no text of its own falls back to the generic "other error" text.
        assertTrue(filter("{\"status\":0,\"errorCode\":\"9999\"}"));
        assertEquals("其他错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverMsgWinsOverCodeText() throws Exception {
        assertTrue(filter("{\"status\":0,\"errorCode\":\"1001\",\"msg\":\"账号不存在\"}"));
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        // With status 0, a msg alone is enough for an error, even with no errorCode.
        assertTrue(filter("{\"status\":0,\"msg\":\"无错误码\"}"));
        assertEquals("无错误码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingStatusWithNumericCodeIsAnError() throws Exception {
        // No status at all is treated like status 0 when errorCode is numeric.
        assertTrue(filter("{\"errorCode\":\"1005\"}"));
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherRepliesPassSilently() throws Exception {
        assertFalse(filter("{\"status\":1,\"data\":[]}"));
        // Status 1 passes even with an errorCode that status 0 turns into an error.
        assertFalse(filter("{\"status\":1,\"errorCode\":\"1008\"}"));
        assertFalse(filter("{\"status\":0,\"errorCode\":\"abc\"}"));
        // Robolectric clears toasts between tests, so null shows that none of the three replies
        // raised one.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
