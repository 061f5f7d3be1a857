/*
 * Serves two buttons on the customer-service screen, chosen by mode: mode 0 closes the screen and
 * any other mode sends feedback. The feedback path checks the text length and builds a subject and
 * body from the spinner choice and the typed text. It hands them to a mail app through a SENDTO
 * intent, and if that throws it shows the activity's contact info instead.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralbenex.batterymanager.Activity.ContactCustomerServiceActivity;
import com.ralbenex.batterymanager.BaseApp;
import com.blankj.utilcode.util.ToastUtils;
import com.fullstack.mobilephonenfc.R;

import logging.LogUtils;

public final class ContactClickListener implements View.OnClickListener {
    public final int mode;

    public final ContactCustomerServiceActivity activity;

    public ContactClickListener(ContactCustomerServiceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                // The length is counted in characters: 49 characters shows the toast and sends
                // nothing, while 50 passes.
                if (activity.et_content.getText().length() < 50) {
                    ToastUtils.showShort(activity.getString(R.string.EnterAtLeast50Characters));
                    return;
                }
                String title = activity.sp_feedback.getSelectedItem().toString();
                String content = activity.et_content.getText().toString();
                Context applicationContext = BaseApp.instance.getApplicationContext();
                // The subject is the app's label followed directly by the selected spinner topic,
                // with no separator.
                String subject = applicationContext.getApplicationInfo().loadLabel(activity.getPackageManager()) + title;
                // The body holds the download-channels and feedback-content labels, then the typed
                // text, joined by LogUtils.join.
                String body = LogUtils.join(new StringBuilder().append(activity.getString(R.string.DownloadChannels)).append("：} \n ").append(activity.getString(R.string.FeedbackContent)), " \n ", content);
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:feedback@support.example"));
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    intent.putExtra("android.intent.extra.TEXT", body);
                    activity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    // no mail app could handle the intent
                    activity.showContactInfo();
                    return;
                }
            }
        }
    }
}
