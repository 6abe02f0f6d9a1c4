package com.bralevo.broker.activity.brokerage;

import com.bralevo.broker.activity.UIFragmentActivity;

/**
 * Placeholder so that the wallet compiles on its own branch: the brokerage part writes the real
 * screen (take theirs when merging).
 */
public class BrokerageStatisticsActivity extends UIFragmentActivity {
}
