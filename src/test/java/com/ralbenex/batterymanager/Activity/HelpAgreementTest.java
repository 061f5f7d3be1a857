/*
 * Checks the feedback screen, the contact dialog it falls back to, and the agreement pages, each
 * built directly under Robolectric. Feedback must be long enough before an email intent starts,
 * with a subject made from the app title and the chosen category; without a mail app the contact
 * dialog links on to the purchase agreement. assertPageShipped ties each agreement screen to the
 * asset its WebView loaded and checks that the packaged file carries the expected heading.
 */
package com.ralbenex.batterymanager.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpAgreementTest {
    /**
     * 51 characters, long enough to be sent, while the 9-character "Too short" is refused with a
     * toast.
     */
    private static final String TEXT_50 = "The card reader stops after the second card I hold.";
    /**
     * The URL prefix a WebView uses to load files from the APK's assets folder.
     */
    private static final String ASSETS = "file:///android_asset/";

    @Test
    public void feedbackNeeds50CharactersThenMailsWithCategorySubject() {
        ContactCustomerServiceActivity a = buildActivity(ContactCustomerServiceActivity.class).setup().get();
        a.et_content.setText("Too short");
        a.findViewById(R.id.bt_send).performClick();
        // Runs posted work so the toast is counted and it is certain no intent started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.et_content.setText(TEXT_50);
        // Picks the third category; the subject is the app title with the category text appended
        // directly, giving "NFC Card ToolVIP and payment".
        a.sp_feedback.setSelection(2);
        a.findViewById(R.id.bt_send).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        assertEquals("NFC Card ToolVIP and payment", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The contact link opens a dialog, and the back view finishes the screen.
        a.findViewById(R.id.tv_contact).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.tv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutMailAppContactInfoLinksToPurchaseAgreement() throws IOException {
        // Makes startActivity throw when no activity resolves the intent, as on a device without a
        // mail app, so sending falls back to the contact dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ContactCustomerServiceActivity a = buildActivity(ContactCustomerServiceActivity.class).setup().get();
        a.et_content.setText(TEXT_50);
        a.findViewById(R.id.bt_send).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fallback dialog shows the same feedback address the mailto intent uses.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("feedback@support.example"));

        dialog.findViewById(R.id.tv_link).performClick();
        // The intent the link started is captured from the feedback screen and used to build the
        // purchase agreement screen, so its extras are what the page sees.
        PurchaseAgreementActivity purchase = buildActivity(PurchaseAgreementActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertPageShipped("purchase_agreement.html", purchase.webView, "Purchase agreement");
        purchase.findViewById(R.id.tv_back).performClick();
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void agreementsShowTheirTextsAndBackCloses() throws IOException {
        var main = buildActivity(MainActivity.class).setup();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        // The first span opens the user agreement and the second the privacy policy, matching the
        // order of pages and titles.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, 999, ClickableSpan.class);
        String[] pages = {"user_agreement.html", "privacy_policy.html"};
        String[] titles = {"User agreement", "Privacy policy"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            // Each link starts UserAgreeActivity; building it from the captured intent shows which
            // page its extras select.
            UserAgreeActivity agree = buildActivity(UserAgreeActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
            assertPageShipped(pages[i], agree.webView, titles[i]);
        }
        main.pause().stop().destroy();
        // The subscription agreement screen is opened directly, without an intent.
        SubServiceAgreementActivity activity = buildActivity(SubServiceAgreementActivity.class).setup().get();
        assertPageShipped("sub_service_agreement.html", activity.webView, "Subscription service agreement");
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The screen loads the page from the app's assets, and the package holds it. */
    private static void assertPageShipped(String page, WebView webView, String heading) throws IOException {
        // The WebView must have loaded the page from the assets URL.
        assertEquals(ASSETS + page, shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(page)) {
            // The heading is matched as an exact h2 element in the UTF-8 text of the packaged
            // file.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>" + heading + "</h2>"));
        }
    }
}
