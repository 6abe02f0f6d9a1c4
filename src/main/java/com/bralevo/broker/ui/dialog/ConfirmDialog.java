/*
 * Shows a confirm dialog with sure and cancel rows. Each tap reports a string code with type 102
 * to the listener, if one is set, and then closes the dialog.
 */
package com.bralevo.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.broker.R;

/*
 *  [确认自定义dialog]
 */

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener{
    
	
    private OnSureClickListener mListener;
    private Context context;
    /**
     * Codes sent to getText: "1" for sure and "0" for cancel.
     */
    private String sure="1";
    private String canel="0";
    
    /**
     * Leaves the listener null, so either tap only closes the dialog.
     */
    public ConfirmDialog(Context context){
    	super(context);
    	this.context=context;
    }
    public ConfirmDialog(Context context,OnSureClickListener listener,int theme){
    	super(context,theme);
        this.context=context;
        mListener=listener;
    }
    
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        init();
    }
     
    /**
     * Runs from onCreate after the layout is set, so both rows exist when they are looked up.
     */
    public void init(){
    	//确定
    	findViewById(R.id.confirm_linear_sure).setOnClickListener(this);
    	//取消
    	findViewById(R.id.confirm_linear_canel).setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_linear_sure:
			if(mListener!=null) mListener.getText(sure,102);//确定
			dismiss();
			break;
		case R.id.confirm_linear_canel:
			if(mListener!=null) mListener.getText(canel,102);//取消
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
