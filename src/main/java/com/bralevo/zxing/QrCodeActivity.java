package com.bralevo.zxing;

import com.bralevo.broker.activity.UIFragmentActivity;

/**
 * Placeholder so that the wallet compiles on its own branch: the preferences/voucher part writes
 * the real scanner (take theirs when merging).
 */
public class QrCodeActivity extends UIFragmentActivity {
}
