/*
 * Clickable text span for the subscribe screen. Tapping it opens the subscription service
 * agreement screen, and it draws as a link with a fixed color and no underline.
 */
package app.vip.payment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralbenex.batterymanager.Activity.SubServiceAgreementActivity;
import com.ralbenex.batterymanager.Activity.vip.SubscribeActivity;

public final class AgreementSpan extends ClickableSpan {
    public final SubscribeActivity activity;

    public AgreementSpan(SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, SubServiceAgreementActivity.class));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The super call applies the default link styling first, and the two lines after it
        // override the color and remove the underline.
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor("#1296db"));
        textPaint.setUnderlineText(false);
    }
}
