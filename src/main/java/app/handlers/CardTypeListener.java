/*
 * Keeps the add-card screen's card type in step with the checked radio button. Each case greys the
 * button stored in the activity's selectedButton and turns the newly checked one white. It then
 * copies that button's trimmed label into activity.cardType and stores the button as the new
 * selectedButton. As a result, the stored type and the highlight follow the latest check.
 */
package app.handlers;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralbenex.batterymanager.Activity.AddCardActivity;
import com.fullstack.mobilephonenfc.R;

import android.util.Log;

public final class CardTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final AddCardActivity activity;

    /**
     * These four buttons come from the activity. Each case reads one button's label and recolours
     * it, so each must be the view whose id that case matches.
     */
    public final RadioButton busButton;

    public final RadioButton accessButton;

    public final RadioButton bankButton;

    public final RadioButton creditButton;

    public CardTypeListener(AddCardActivity activity, RadioButton busButton, RadioButton accessButton, RadioButton bankButton, RadioButton creditButton) {
        this.activity = activity;
        this.busButton = busButton;
        this.accessButton = accessButton;
        this.bankButton = bankButton;
        this.creditButton = creditButton;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // grey out the previously selected button and highlight the new one
        switch (checkedId) {
            // An id outside these four cases changes nothing, so the earlier type and highlight
            // stay in place.
            case R.id.radioButton_AccessCards: {
                TextView previous = activity.selectedButton;
                // selectedButton is null before the first check, so on that first check there is
                // nothing to grey.
                if (previous != null) {
                    previous.setTextColor(Color.parseColor("#666666"));
                }
                accessButton.setTextColor(Color.parseColor("#FFFFFF"));
                // The type is the button's displayed text, so it is whatever label the layout
                // shows rather than the view id.
                activity.cardType = accessButton.getText().toString().trim();
                activity.selectedButton = accessButton;
                Log.d("cardType", "" + activity.cardType);
                break;
            }
            case R.id.radioButton_BankCards: {
                TextView previous = activity.selectedButton;
                if (previous != null) {
                    previous.setTextColor(Color.parseColor("#666666"));
                }
                bankButton.setTextColor(Color.parseColor("#FFFFFF"));
                activity.cardType = bankButton.getText().toString().trim();
                activity.selectedButton = bankButton;
                Log.d("cardType", "" + activity.cardType);
                break;
            }
            case R.id.radioButton_BusCards: {
                TextView previous = activity.selectedButton;
                if (previous != null) {
                    previous.setTextColor(Color.parseColor("#666666"));
                }
                busButton.setTextColor(Color.parseColor("#FFFFFF"));
                activity.cardType = busButton.getText().toString().trim();
                activity.selectedButton = busButton;
                Log.d("cardType", "" + activity.cardType);
                break;
            }
            case R.id.radioButton_CreditCard: {
                TextView previous = activity.selectedButton;
                if (previous != null) {
                    previous.setTextColor(Color.parseColor("#666666"));
                }
                creditButton.setTextColor(Color.parseColor("#FFFFFF"));
                activity.cardType = creditButton.getText().toString().trim();
                activity.selectedButton = creditButton;
                Log.d("cardType", "" + activity.cardType);
                break;
            }
        }
    }
}
