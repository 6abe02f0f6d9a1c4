/*
 * Builds and shows a comment input dialog from a static method and hands the typed text to a
 * listener when send is tapped. The window is full width and wrap-content high, with its own
 * animation, and the keyboard starts hidden.
 */
package com.bralevo.broker.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.broker.R;

/**
 * 评论对话框
 *
 */
public class CommentDialog extends Dialog {

	public CommentDialog(Context context) {
		super(context);
	}

	/**
	 * ctx must be an Activity, since it is cast to read the display height, and the listener must
	 * be non-null.
	 */
	public static void commentDialog(Context ctx ,final OnReplayResultListener onReplayResultListener) {
		View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_comment, null);
		final Button btn_send = (Button) view.findViewById(R.id.btn_send) ;
		final EditText  et_comment= (EditText) view.findViewById(R.id.et_comment) ;

		final Dialog dialog = new Dialog(ctx, R.style.transparentFrameWindowStyle2);
		dialog.setContentView(view,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();

		// Adjust-resize makes the window resize when the keyboard opens. State-hidden keeps the
		// keyboard closed when the dialog first appears.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Sets the y offset to the full display height, for example 1920 on a screen 1920 pixels
		// high. The final position also depends on the gravity from the style.
		wl.y = ((Activity) ctx).getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Applies the edited attributes to the dialog's window.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		//发送评论，内容不为空时关闭对话框
		btn_send.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The listener is called on every tap, even with empty text.
				onReplayResultListener.getText(et_comment.getText().toString());
				if (!TextUtils.isEmpty(et_comment.getText().toString())) {
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				}
			}
			
		});

		dialog.show();
	}
	public interface OnReplayResultListener {

		 public void getText(String s);
	}
}
