/*
 * Shows a gender choice dialog with male, female and cancel rows and reports the choice as an int
 * code with type 102 before closing. onCreate sets the layout, and init wires the rows to onClick.
 */
package com.bralevo.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.broker.R;

/*
 *  [性别更改自定义dialog]
 */

public class SexDialog extends Dialog implements android.view.View.OnClickListener{
    
	/**
	 * Codes sent as the first getText argument: 1 for male and 0 for female.
	 */
	private int MAN=1;
    private int WOMAN=0;
    private LinearLayout sex_man,sex_woman,sex_canel;//男,女,取消
    private OnChangeSexClickListener mListener;
    private Context context;
    
    /**
     * Leaves the listener null, so male and female taps only close the dialog.
     */
    public SexDialog(Context context){
    	super(context);
    	this.context=context;
    }
    public SexDialog(Context context,OnChangeSexClickListener listener,int theme){
    	super(context,theme);
        this.context=context;
        mListener=listener;
    }
    
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);
        init();
    }
     
    public void init(){
    	sex_man=(LinearLayout)findViewById(R.id.sex_man);
        sex_woman=(LinearLayout)findViewById(R.id.sex_woman);
        sex_canel=(LinearLayout)findViewById(R.id.sex_canel);
        //男
        sex_man.setOnClickListener(this);
    	//女
        sex_woman.setOnClickListener(this);
    	//取消
        sex_canel.setOnClickListener(this);
    }

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex_man:
			if(mListener!=null) mListener.getText(MAN,102);//男
			dismiss();
			break;
		case R.id.sex_woman:
			if(mListener!=null) mListener.getText(WOMAN,102);//女
			dismiss();
			break;
		// Cancel closes the dialog without notifying the listener.
		case R.id.sex_canel:
			dismiss();
			break;
		default:
			break;
		}
	
	}
   
    //性别选择的监听
    public interface OnChangeSexClickListener{
    	public abstract void getText(int sex,int type);
    }

}
