/*
 * Main screen: a three-page ViewPager2 with a custom tab bar, gated by a privacy-consent dialog
 * until consent is stored. onCreate builds the pager and tabs, then branches on the privacy flag
 * in the Permanent MMKV store. It either shows the dialog with clickable agreement links, or
 * resets the ad flags, shows an ad and may request rating data over HTTP. Tab clicks go through
 * selectTab, and EventBus registration follows onStart and onStop.
 */
package com.ralbenex.batterymanager;

import logging.LogUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbenex.batterymanager.Activity.UserAgreeActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.oss.TrailTimesAdUtils;
import com.ralbenex.batterymanager.oss.UpdateMessageEventBean;
import com.fullstack.mobilephonenfc.R;
import com.tencent.mmkv.MMKV;

import base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;

import callbacks.PageChangeListener;
import callbacks.AgreeClickListener;
import callbacks.DisagreeClickListener;
import callbacks.GradeCallback;

import app.cardhome.HistoryFragment;
import app.cardhome.HomeFragment;
import app.cardhome.AccountFragment;

import adapters.MainPagerAdapter;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static final int defaultTab = 0;
    public ViewPager2 viewPager;
    public ImageView homeTabIcon;
    public ImageView historyTabIcon;
    public ImageView mineTabIcon;
    public ImageView selectedTabIcon;
    public long lastBackPressTime = 0; // 上次点击时间
    public Handler handler;
    public boolean isActive = true;

    /**
     * Both listeners open the user agreement screen: the agree link passes true and the other link
     * passes false, and each is wrapped in a LinkSpan inside the consent text.
     */
    public View.OnClickListener agreeClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            openUserAgreement(MainActivity.this, true);
        }
    };

    public View.OnClickListener disagreeClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            openUserAgreement(MainActivity.this, false);
        }
    };

    /**
     * The flag is nested inside a Bundle stored under the extra key bun, so the receiving screen
     * must read that bundle first and then isAgreement.
     */
    public static void openUserAgreement(MainActivity activity, boolean isAgreement) {
        Intent intent = new Intent(activity, UserAgreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAgreement", isAgreement);
        intent.putExtra("bun", bundle);
        activity.startActivity(intent);
    }

    public final void showAdIfEligible() {
        // An ad is shown only once privacy consent is stored and the user is neither VIP nor
        // ad-free, and it relies on adController having been set in BaseApp.onCreate.
        if (Boolean.valueOf(MMKV.mmkvWithID("Permanent").decodeBool("privacy", false)) && !MMKVUtils.isVip() && !MMKVUtils.isAdFree()) {
            BaseApp.instance.adController.showAd(this);
        }
    }

    // Accepts either a page index (0-2) or the id of a tab view
    public final void selectTab(int tabId) {
        // The previous icon is always cleared first. Page indices 0 to 2 only update the icons,
        // while tab view ids also move the pager, and an unknown id leaves no icon selected.
        selectedTabIcon.setSelected(false);
        if (tabId == 0) {
            homeTabIcon.setSelected(true);
            selectedTabIcon = homeTabIcon;
        } else if (tabId == 1) {
            historyTabIcon.setSelected(true);
            selectedTabIcon = historyTabIcon;
        } else if (tabId == 2) {
            mineTabIcon.setSelected(true);
            selectedTabIcon = mineTabIcon;
        } else {
            switch (tabId) {
                case R.id.id_tab_home:
                    viewPager.setCurrentItem(0);
                    homeTabIcon.setSelected(true);
                    selectedTabIcon = homeTabIcon;
                    return;
                case R.id.id_tab_history:
                    viewPager.setCurrentItem(1);
                    historyTabIcon.setSelected(true);
                    selectedTabIcon = historyTabIcon;
                    return;
                case R.id.id_tab_mine:
                    viewPager.setCurrentItem(2);
                    mineTabIcon.setSelected(true);
                    selectedTabIcon = mineTabIcon;
                    return;
                default:
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each registered tab view passes its own id into selectTab, so the id cases there must
        // match the three views registered in onCreate.
        selectTab(view.getId());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.viewPager = findViewById(R.id.id_viewpager);
        // The fragment order fixes the page indices: home is 0, history is 1 and account is 2,
        // matching both the index and the id cases in selectTab.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new HomeFragment());
        arrayList.add(new HistoryFragment());
        arrayList.add(new AccountFragment());
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), getLifecycle(), arrayList);
        this.viewPager.setAdapter(mainPagerAdapter);
        this.viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
        findViewById(R.id.id_tab_home).setOnClickListener(this);
        findViewById(R.id.id_tab_history).setOnClickListener(this);
        findViewById(R.id.id_tab_mine).setOnClickListener(this);
        this.homeTabIcon = findViewById(R.id.tab_iv_home);
        this.historyTabIcon = findViewById(R.id.tab_iv_history);
        this.mineTabIcon = findViewById(R.id.tab_iv_mine);
        // Home starts selected to match the pager's first page, and selectTab needs
        // selectedTabIcon to be non-null before any tab change.
        this.homeTabIcon.setSelected(true);
        this.selectedTabIcon = this.homeTabIcon;
        // Until consent is stored under privacy in the Permanent store, the dialog branch runs on
        // every launch and none of the ad setup below happens.
        if (!MMKV.mmkvWithID("Permanent").decodeBool("privacy", false)) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(View.inflate(this, R.layout.dialog_privacy_policy, null));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside touches do not dismiss the dialog, so the two button
            // listeners, which are handed the dialog, are the only way forward.
            dialog.setCancelable(false);
            TextView positive = dialog.findViewById(R.id.positive);
            TextView negative = dialog.findViewById(R.id.negative);
            AppCompatTextView content = dialog.findViewById(R.id.content);
            SpannableString spannableString;
            if (!BaseApp.isChineseLocale) {
                spannableString = new SpannableString(getResources().getString(R.string.str_user_agree_huawei));
                int length = spannableString.length();
                // These are fixed character offsets into str_user_agree_huawei. 318–332 and
                // 337–351 are the two green, clickable links, and the rest is black. Editing that
                // string requires new offsets, and a string shorter than 351 characters makes
                // setSpan throw.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 318, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00B182")), 318, 332, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 332, 337, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00B182")), 337, 351, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 351, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(this, 16), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new LinkSpan(this.agreeClickListener), 318, 332, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new LinkSpan(this.disagreeClickListener), 337, 351, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString(getResources().getString(R.string.str_user_agree));
                int length = spannableString.length();
                if (BaseApp.isChineseLocale) {
                    // In str_user_agree the links sit at 86–92 and 93–99, six characters each with
                    // one black character between them. The string must be at least 99 characters
                    // long or setSpan throws, and changing its text means recomputing these
                    // offsets.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00B182")), 86, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 92, 93, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00B182")), 93, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 99, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(this, 16), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new LinkSpan(this.agreeClickListener), 86, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new LinkSpan(this.disagreeClickListener), 93, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            content.setText(spannableString);
            content.setClickable(true);
            // LinkMovementMethod routes taps on the text to the LinkSpan ranges; without it the
            // links render but do not respond.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            positive.setOnClickListener(new AgreeClickListener(this, dialog));
            negative.setOnClickListener(new DisagreeClickListener(this, dialog));
            dialog.show();
            // gradeShow is written as false on this path, so a later launch with consent and
            // gradeShow still false sends the rating request below.
            MMKV.mmkvWithID("Permanent").putBoolean("gradeShow", false);
        } else {
            TrailTimesAdUtils.Companion.init();
            // These ad flags and the InteractionAd count of 3 are rewritten on every launch with
            // consent, which restores them even if they changed during an earlier session.
            MMKVUtils.getAdShowStore().putBoolean("AdBannerHome", true);
            MMKVUtils.getAdShowStore().putBoolean("CardPackInteractionAd", true);
            MMKVUtils.getAdShowStore().putBoolean("WriteCardInteractionAd", true);
            MMKVUtils.getAdShowStore().putBoolean("HistoryInteractionAd", true);
            MMKVUtils.getAdShowStore().putInt("InteractionAd", 3);
            BaseApp.instance.adController.initialize(this);
            showAdIfEligible();
            // With the default of true, a key that was never written skips the request; it runs
            // only while gradeShow is stored as false.
            if (!MMKV.mmkvWithID("Permanent").decodeBool("gradeShow", true)) {
                Log.d("getGradeShowed()", LogUtils.builder("").append(MMKV.mmkvWithID("Permanent").decodeBool("gradeShow", true)).toString());
                GradeCallback gradeCallback = new GradeCallback(this);
                OkHttpClient okHttpClient = new OkHttpClient();
                // The request posts appName and os as form fields to the URL from the grade.url
                // system property or its fallback. GradeCallback receives the asynchronous reply
                // on an OkHttp background thread.
                FormBody body = new FormBody.Builder().add("appName", "NFC").add("os", "android").build();
                okHttpClient.newCall(new Request.Builder().url(System.getProperty("grade.url", "https://privacy.app.example/goodReputationGui/findJson?")).post(body).build()).enqueue(gradeCallback);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop because EventBus rejects a second
        // registration of the same subscriber. As a sticky subscriber, the activity receives the
        // last posted UpdateMessageEventBean at once on registering.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMessageEventBean updateMessageEventBean) {Log.d("收到了更新消息：", "" + updateMessageEventBean);}

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Other keys than Back and key-down events go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return super.onKeyUp(keyCode, event);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // A Back press more than 2000 ms after the stored time only shows the toast and consumes
        // the key, while one within 2000 ms finishes the activity. Because the stored time starts
        // at 0, the first press always shows the toast. With a stored time of 10000, a press at
        // 13000 shows the toast and stores 13000, and a press at 14500 finishes.
        if (currentTimeMillis - this.lastBackPressTime > 2000) {
            Toast.makeText(this, getResources().getString(R.string.DoubleClickToExit), Toast.LENGTH_SHORT).show();
            this.lastBackPressTime = currentTimeMillis;
            return true;
        }
        finish();
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Clickable span for the agreement links that forwards each click to the wrapped listener.
     */
    public final class LinkSpan extends ClickableSpan implements View.OnClickListener {
        public final View.OnClickListener delegate;

        public LinkSpan(View.OnClickListener listener) {
            this.delegate = listener;
        }

        @Override
        public final void onClick(View view) {
            this.delegate.onClick(view);
        }

        @Override
        public final void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(false);
        }
    }

}
