package com.ralbenex.batterymanager.Activity;

import base.BaseActivity;

public class CardPackActivity extends BaseActivity {
}
