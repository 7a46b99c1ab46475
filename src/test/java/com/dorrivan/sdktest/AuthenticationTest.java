/*
 * Robolectric tests of the authenticationDlg identity check against SdkServerStub. A saved guest
 * whose password is full of form-special characters must be shown a page whose URL holds its name
 * and whose POST data holds its password and signature. The test then fills that page's form over
 * plain HTTP, and a second login must skip the dialog. Another test opens the dialog from the
 * login screen's button and compares the loaded URL's base with SdkUtil.authenticationWeb. Helpers
 * such as quickStart, dialog, click, waitFor and adapter are inherited from SdkTestBase.
 */
package com.dorrivan.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.webkit.WebView;

import com.dorrivan.gamecenter.sdk.utils.DataUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.dorrivan.stub.SdkServerStub;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

public class AuthenticationTest extends SdkTestBase {

    /**
     * Sends form as the body when given, since setDoOutput makes HttpURLConnection use POST, and
     * otherwise does a GET; it returns the body as UTF-8, and an error status of 400 or more makes
     * getInputStream throw, failing the test.
     */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Fills and submits the page's form as a person in the WebView would. */
    private static void submitForm(String pageUrl, String postData) throws Exception {
        String page = http(pageUrl, postData);
        // The first action attribute in the returned page is the submit target, resolved against
        // the page URL below so that a relative action also works.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        assertTrue(page, action.find());
        StringBuilder form = new StringBuilder("real_name=" + URLEncoder.encode("张三", "utf-8") + "&id_number=110101199001011234");
        // Every name and value attribute pair in the page is copied into the form as a hidden
        // field.
        Matcher hidden = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (hidden.find()) {
            // Entities are turned back before re-encoding, with &amp; replaced last so that an
            // encoded &amp;lt; ends as &lt; and not as <.
            form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2)
                    .replace("&lt;", "<").replace("&quot;", "\"").replace("&amp;", "&"), "utf-8"));
        }
        // The reply to this post is ignored; the next assert reads the account's verified flag
        // instead.
        http(new URL(new URL(pageUrl), action.group(1)).toString(), form.toString());
    }

    @Test
    public void unverifiedAccountGetsPostedSignedPageAndOnceVerifiedIsNotAskedAgain() throws Exception {
        // The guest from quickStart is asked to verify at once; closing the dialog unverified
        // makes the next login ask again.
        SdkServerStub.Account guest = quickStart();
        waitFor("authentication dialog", () -> dialog("authenticationDlg") != null);
        click(dialog("authenticationDlg"), "img_back");
        // The password holds &, space, +, # and %, so the assertion below can see each one
        // percent-encoded in the POST data.
        guest.pwd = "a&b +c#d%e";
        // Saving makes the login below offer this account, with the new password, from the bind
        // tip dialog.
        DataUtil.saveUser(guest.name, guest.pwd);
        adapter.login(activity, "");
        click(dialog("bindTipDlg"), "btn_play");
        waitFor("authentication dialog", () -> dialog("authenticationDlg") != null);
        // Read back through the shadow: the URL and POST data last given to the page.
        ShadowPostingWebView web = Shadow.extract(view(dialog("authenticationDlg"), "web_view_auth"));
        String url = web.getLastLoadedUrl();
        // The URL must be authenticationWeb followed by app_id=1001, a numeric time and the
        // guest's name, in that order; the password is not part of it.
        assertTrue(url, url.matches(Pattern.quote(SdkUtil.authenticationWeb + "app_id=1001&time=") + "\\d+&uname=" + guest.name));
        // Expected encoding: & becomes %26, space %20 rather than +, + %2B, # %23 and % %25, with
        // pwd first in the body and sign right after it.
        assertTrue(web.getLastPostData(), web.getLastPostData().startsWith("pwd=a%26b%20%2Bc%23d%25e&sign="));

        // Replays the page request with the same POST data, then submits the form found in the
        // reply.
        submitForm(url, web.getLastPostData());
        assertTrue(guest.verified);
        click(dialog("authenticationDlg"), "img_back");
        assertNull(dialog("authenticationDlg"));

        // Clearing the log makes waitForHostLog below wait for this login's afterLoginSDK, not the
        // earlier one.
        ShadowLog.clear();
        adapter.login(activity, "");
        click(dialog("bindTipDlg"), "btn_play");
        waitForHostLog("afterLoginSDK");
        // Sleeping and then idling the main looper gives a late reply time to open the dialog
        // before the assert that it stays closed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog("authenticationDlg"));
    }

    @Test
    public void authButtonOpensTheDialog() {
        adapter.login(activity, "");
        // Path from the account chooser to the login screen's btn_auth.
        click(dialog("userSwitchLoginDlg"), "img_user_register");
        click(dialog("userLoginDlg"), "btn_auth");
        DialogFragment auth = dialog("authenticationDlg");
        assertNotNull(auth);
        // Only the part before app_id is compared, so the time in the query does not matter.
        assertEquals(SdkUtil.authenticationWeb, shadowOf((WebView) view(auth, "web_view_auth")).getLastLoadedUrl().split("app_id")[0]);
    }
}
