/*
 * Home screen fragment that inflates its layout, checks that each expected child view exists, and
 * wires the card tiles to open the read, write and card-pack screens. Each launch goes through the
 * same gate. VIP or subscription-VIP users pass straight through. Others need a remaining trial
 * for that feature, looked up by a per-feature key; without one they get a toast and the VIP page.
 * It also listens on EventBus for VIP changes and swaps the VIP icon to match.
 */
package app.cardhome;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralbenex.batterymanager.Activity.CardPackActivity;
import com.ralbenex.batterymanager.Activity.ReadCardActivity;
import com.ralbenex.batterymanager.Activity.WriteCardActivity;
import com.ralbenex.batterymanager.BaseApp;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.EventbusGoogleVip;
import com.ralbenex.batterymanager.oss.TrailTimesAdUtils;
import com.fullstack.mobilephonenfc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.databinding.HomeBinding;
import app.handlers.MultiClickListener;
import logging.LogUtils;
import app.views.Validators;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;

    /**
     * Holds the root view and the VIP icon; it is set in onCreateView and read again by the event
     * handler.
     */
    public HomeBinding binding;

    /**
     * Views found by ID in onCreateView; every tile among them gets this fragment as its click
     * listener.
     */
    public ImageView homeCardImage;
    public LinearLayout readCardLayout;
    public LinearLayout writeCardLayout;
    public RelativeLayout accessCardsLayout;
    public RelativeLayout busCardsLayout;
    public RelativeLayout bankCardsLayout;
    public RelativeLayout creditCardLayout;
    public LinearLayout addAccessCardsLayout;
    public LinearLayout addBusCardsLayout;
    public LinearLayout addBankCardsLayout;
    public LinearLayout addCreditCardLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup container,
                        Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and no parent, so the container passed in is
        // not used and no parent applies the root's layout_* attributes.
        LayoutInflater layoutInflater = getLayoutInflater();
        View inflatedView = layoutInflater.inflate(R.layout.fragment_home, null, false);

        // Every view of the layout must exist; the first missing one is reported
        ImageView vipImage = null;
        // Zero means nothing is missing; Android resource IDs are never zero, so any other value
        // is a real ID.
        int missingId = 0;
        // The checks run in a fixed order and stop at the first miss. For example, with the banner
        // present but iv_homeCard absent, missingId becomes iv_homeCard and the later views are
        // not looked up.
        if (Validators.findChildViewById(inflatedView, R.id.fl_banner_content) == null) {
            missingId = R.id.fl_banner_content;
        } else if (Validators.findChildViewById(inflatedView, R.id.iv_homeCard) == null) {
            missingId = R.id.iv_homeCard;
        } else if ((vipImage = (ImageView) Validators.findChildViewById(inflatedView, R.id.iv_isVip)) == null) {
            missingId = R.id.iv_isVip;
        } else if (Validators.findChildViewById(inflatedView, R.id.ll_add_AccessCards) == null) {
            missingId = R.id.ll_add_AccessCards;
        } else if (Validators.findChildViewById(inflatedView, R.id.ll_add_BankCards) == null) {
            missingId = R.id.ll_add_BankCards;
        } else if (Validators.findChildViewById(inflatedView, R.id.ll_add_BusCards) == null) {
            missingId = R.id.ll_add_BusCards;
        } else if (Validators.findChildViewById(inflatedView, R.id.ll_add_CreditCard) == null) {
            missingId = R.id.ll_add_CreditCard;
        } else if (Validators.findChildViewById(inflatedView, R.id.ll_readCard) == null) {
            missingId = R.id.ll_readCard;
        } else if (Validators.findChildViewById(inflatedView, R.id.ll_writeCard) == null) {
            missingId = R.id.ll_writeCard;
        } else if (Validators.findChildViewById(inflatedView, R.id.rl_AccessCards) == null) {
            missingId = R.id.rl_AccessCards;
        } else if (Validators.findChildViewById(inflatedView, R.id.rl_BankCards) == null) {
            missingId = R.id.rl_BankCards;
        } else if (Validators.findChildViewById(inflatedView, R.id.rl_BusCards) == null) {
            missingId = R.id.rl_BusCards;
        } else if (Validators.findChildViewById(inflatedView, R.id.rl_CreditCard) == null) {
            missingId = R.id.rl_CreditCard;
        } else if (Validators.findChildViewById(inflatedView, R.id.rl_icon0) == null) {
            missingId = R.id.rl_icon0;
        } else if (Validators.findChildViewById(inflatedView, R.id.rl_icon1) == null) {
            missingId = R.id.rl_icon1;
        } else if (Validators.findChildViewById(inflatedView, R.id.rl_icon2) == null) {
            missingId = R.id.rl_icon2;
        } else if (Validators.findChildViewById(inflatedView, R.id.rl_icon3) == null) {
            missingId = R.id.rl_icon3;
        } else if (Validators.findChildViewById(inflatedView, R.id.toolbar_back) == null) {
            missingId = R.id.toolbar_back;
        } else if (Validators.findChildViewById(inflatedView, R.id.toolbar_title) == null) {
            missingId = R.id.toolbar_title;
        } else if (Validators.findChildViewById(inflatedView, R.id.tv_title0) == null) {
            missingId = R.id.tv_title0;
        } else if (Validators.findChildViewById(inflatedView, R.id.tv_title1) == null) {
            missingId = R.id.tv_title1;
        } else if (Validators.findChildViewById(inflatedView, R.id.tv_title2) == null) {
            missingId = R.id.tv_title2;
        } else if (Validators.findChildViewById(inflatedView, R.id.tv_title3) == null) {
            missingId = R.id.tv_title3;
        }
        if (missingId != 0) {
            // getResourceName gives the full package:type/name form, so the exception message
            // names the view plainly.
            String resourceName = inflatedView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The cast requires the layout's root to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        binding = new HomeBinding((RelativeLayout) inflatedView, vipImage);
        // Placed after binding is assigned because onEventMainThread reads binding. The matching
        // unregister call is in onDestroyView.
        EventBus.getDefault().register(this);

        View view = binding.root;

        // The icon is always made visible here; its image changes only in onEventMainThread, so
        // until then it keeps what the layout defines.
        binding.vipIcon.setVisibility(View.VISIBLE);

        // Clicks on the icon go through a MultiClickListener built with 2 and this fragment;
        // onClick has no case for this icon's ID, so a click forwarded with it does nothing there.
        binding.vipIcon.setOnClickListener(new MultiClickListener(2, this));


        // Looked up again from the root, by the same IDs that the validation above checked.
        readCardLayout = view.findViewById(R.id.ll_readCard);
        writeCardLayout = view.findViewById(R.id.ll_writeCard);
        accessCardsLayout = view.findViewById(R.id.rl_AccessCards);
        busCardsLayout = view.findViewById(R.id.rl_BusCards);
        bankCardsLayout = view.findViewById(R.id.rl_BankCards);
        creditCardLayout = view.findViewById(R.id.rl_CreditCard);
        addAccessCardsLayout = view.findViewById(R.id.ll_add_AccessCards);
        addBusCardsLayout = view.findViewById(R.id.ll_add_BusCards);
        addBankCardsLayout = view.findViewById(R.id.ll_add_BankCards);
        addCreditCardLayout = view.findViewById(R.id.ll_add_CreditCard);

        homeCardImage = view.findViewById(R.id.iv_homeCard);

        // All ten tiles share this fragment's onClick, which tells them apart by view ID.
        readCardLayout.setOnClickListener(this);
        writeCardLayout.setOnClickListener(this);
        accessCardsLayout.setOnClickListener(this);
        busCardsLayout.setOnClickListener(this);
        bankCardsLayout.setOnClickListener(this);
        creditCardLayout.setOnClickListener(this);
        addAccessCardsLayout.setOnClickListener(this);
        addBusCardsLayout.setOnClickListener(this);
        addBankCardsLayout.setOnClickListener(this);
        addCreditCardLayout.setOnClickListener(this);


        // Only non-Chinese locales swap in the English card background; otherwise the image from
        // the layout stays.
        if (!BaseApp.instance.isChineseLocale) {


            homeCardImage.setBackgroundResource(R.mipmap.bg_home_card_en);

        }

        return binding.root;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Without this, the next onCreateView would fail at register, because EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens CardPackActivity with cardType in the extras. Non-VIP users spend one "saveCountView"
     * trial per opening: the trial check comes first, the decrement happens just before the
     * launch, and with no trial left the user gets a toast and the VIP page instead.
     */
    public final void openCardPack(String cardType) {
        // Either flag counts as VIP; both are checked on every call rather than cached, so a
        // change takes effect on the next click.
        boolean vip = MMKVUtils.isVip() || MMKVUtils.isSubVip();

        if (vip) {

            Intent intent = new Intent(requireContext(), CardPackActivity.class);
            Bundle bundle = new Bundle();
            // The type is whatever the caller passed; for tiles it is a resource string in the
            // current locale.
            bundle.putString("cardType", cardType);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {

            // TrailTimesAdUtils decides whether a trial is left for this key; a false result
            // blocks the screen.
            boolean b = TrailTimesAdUtils.Companion.getFunctionTrailTimesBoolean("saveCountView");

            if (b) {
                TrailTimesAdUtils.Companion.setFunctionTrailTimesDeclineOne("saveCountView");
                Intent intent = new Intent(requireContext(), CardPackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cardType", cardType);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {

                Toast.makeText(requireContext(), getResources().getString(R.string.PleaseSubToGetFunction), Toast.LENGTH_SHORT).show();
                // The VIP page opens from the hosting activity after the toast is queued.
                BaseApp.instance.adController.openVipPage(requireActivity());

            }


        }
    }

    /**
     * Same VIP-or-trial gate as openCardPack, keyed by "saveCountRead", launching
     * ReadCardActivity; the plain read tile passes an empty cardType.
     */
    public final void openReadCard(String cardType) {
        boolean vip = MMKVUtils.isVip() || MMKVUtils.isSubVip();

        if (vip) {

            Intent intent = new Intent(requireContext(), ReadCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cardType", cardType);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {
            boolean b = TrailTimesAdUtils.Companion.getFunctionTrailTimesBoolean("saveCountRead");

            if (b) {
                Intent intent = new Intent(requireContext(), ReadCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cardType", cardType);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {

                Toast.makeText(requireContext(), getResources().getString(R.string.PleaseSubToGetFunction), Toast.LENGTH_SHORT).show();
                BaseApp.instance.adController.openVipPage(requireActivity());

            }
        }
    }

    /**
     * Routes each tile by view ID. Write goes to WriteCardActivity, and read goes to
     * ReadCardActivity with no type. The four card-type tiles open the card pack, and the four add
     * tiles open reading for that type. An ID with no case is ignored.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_writeCard:

                // The write gate is written inline here, keyed by "saveCountWrite", and the launch
                // carries no extras.
                boolean vip = MMKVUtils.isVip() || MMKVUtils.isSubVip();

                if (vip) {

                    intent = new Intent(requireContext(), WriteCardActivity.class);
                    startActivity(intent);

                } else {
                    boolean b = TrailTimesAdUtils.Companion.getFunctionTrailTimesBoolean("saveCountWrite");

                    if (b) {
                        intent = new Intent(requireContext(), WriteCardActivity.class);
                        startActivity(intent);
                    } else {

                        Toast.makeText(requireContext(), getResources().getString(R.string.PleaseSubToGetFunction), Toast.LENGTH_SHORT).show();
                        BaseApp.instance.adController.openVipPage(requireActivity());

                    }
                }
                break;

            case R.id.ll_readCard:
                openReadCard("");
                break;

            case R.id.rl_AccessCards:
                // The extra is the localized label, so the same tile sends different text under
                // different locales.
                openCardPack(getResources().getString(R.string.AccessCards));
                break;

            case R.id.rl_BusCards:
                openCardPack(getResources().getString(R.string.BusCards));
                break;

            case R.id.rl_BankCards:
                openCardPack(getResources().getString(R.string.BankCards));
                break;

            case R.id.rl_CreditCard:
                openCardPack(getResources().getString(R.string.CreditCard));
                break;

            case R.id.ll_add_AccessCards:
                openReadCard(getResources().getString(R.string.AccessCards));
                break;

            case R.id.ll_add_BusCards:
                openReadCard(getResources().getString(R.string.BusCards));
                break;

            case R.id.ll_add_BankCards:
                openReadCard(getResources().getString(R.string.BankCards));
                break;

            case R.id.ll_add_CreditCard:
                openReadCard(getResources().getString(R.string.CreditCard));
                break;
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the icon can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventbusGoogleVip event) {
        // Only logs the event's message; the icon choice below does not use the event's content.
        Log.d("onEvent收到了会员更新消息：", LogUtils.builder("").append(event.getMsg()).toString());

        // VIP state is re-read rather than taken from the event, so any posted EventbusGoogleVip
        // refreshes the icon.
        boolean vip = MMKVUtils.isVip() || MMKVUtils.isSubVip();

        if (vip) {
            binding.vipIcon.setBackgroundResource(R.mipmap.icon_isvip);

        } else {

            binding.vipIcon.setBackgroundResource(R.mipmap.icon_notvip);

        }

    }

}
