package com.ralbenex.batterymanager.Activity;

import base.BaseActivity;

public class ResetPasswordActivity extends BaseActivity {
}
