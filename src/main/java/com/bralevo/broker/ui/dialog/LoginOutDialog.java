/*
 * Shows a log-out confirmation with sure and cancel rows. Only sure reports to the listener, with
 * the code "1" and type 102, and both rows close the dialog.
 */
package com.bralevo.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.broker.R;

/*
 *  [退出登录自定义dialog]
 */

public class LoginOutDialog extends Dialog implements android.view.View.OnClickListener{
    
	
    private OnSureClickListener mListener;
    private Context context;
    private String sure="1";
    private String canel="0";
    
    /**
     * Leaves the listener null, so sure only closes the dialog.
     */
    public LoginOutDialog(Context context){
    	super(context);
    	this.context=context;
    }
    public LoginOutDialog(Context context,OnSureClickListener listener,int theme){
    	super(context,theme);
        this.context=context;
        mListener=listener;
    }
    
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loginout);
        init();
    }
     
    /**
     * Runs from onCreate after the layout is set, so both rows exist when they are looked up.
     */
    public void init(){
    	//确定
    	findViewById(R.id.loginout_linear_sure).setOnClickListener(this);
    	//取消
    	findViewById(R.id.loginout_linear_canel).setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginout_linear_sure:
			if (mListener != null) {
				mListener.getText(sure,102);//确定
			}
			dismiss();
			break;
		// Cancel closes silently, so a listener hears only about confirmation.
		case R.id.loginout_linear_canel:
			dismiss();
			break;
		default:
			break;
		}
	
	}
   
    //监听
    public interface OnSureClickListener{
    	public abstract void getText(String switchData,int type);
    }

}
