package com.ralbenex.batterymanager.Activity;

import base.BaseActivity;

public class UseCardActivity extends BaseActivity {
    public String cardType;
    public String cardName;
    public String cardId;
    public String addTime;
}
