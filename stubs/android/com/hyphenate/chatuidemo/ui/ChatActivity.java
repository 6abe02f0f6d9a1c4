package com.hyphenate.chatuidemo.ui;

import android.app.Activity;

/**
 * Stands in for the chat-demo chat screen. Placeholder so that the wallet compiles on its own
 * branch: the chat part writes the real stand-in (take theirs when merging).
 */
public class ChatActivity extends Activity {
}
