package com.ralbenex.batterymanager.Activity;

import base.BaseActivity;

public class UserAgreeActivity extends BaseActivity {
}
