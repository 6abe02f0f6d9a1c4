/*
 * Shows a dialog with album, camera and cancel rows and reports the choice to a listener before
 * closing. onCreate inflates the layout, then init wires the three rows to onClick, which maps the
 * clicked row to a code.
 */
package com.bralevo.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.broker.R;

/*
 *  [图片选择提示框]
 */

public class ChangeImageHeadDialog extends Dialog implements android.view.View.OnClickListener{
    
    /**
     * Codes passed as the first argument of getText: 0 for the camera row and 1 for the album row.
     */
    private final int PAIZHAO=0;//拍照
    private final int XIANGCE=1;//相册
    private LinearLayout change_head_xiangce,change_head_paizhao,change_head_cancel;//相册,拍照,取消
    private OnChangeImageHeadClickListener mListener;
    private Context context;
	  
    /**
     * Leaves the listener null, so album and camera taps only close the dialog.
     */
    public ChangeImageHeadDialog(Context context){
    	super(context);
    	this.context=context;
    }
    public ChangeImageHeadDialog(Context context,OnChangeImageHeadClickListener listener,int theme){
    	super(context,theme);
        this.context=context;
        mListener=listener;
    }
    
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_changeimagehead);
        init();
    }
     
    /**
     * Must run after setContentView, because it looks up the rows in the inflated layout.
     */
    public void init(){
    	change_head_xiangce=(LinearLayout)findViewById(R.id.change_head_xiangce);
        change_head_paizhao=(LinearLayout)findViewById(R.id.change_head_paizhao);
        change_head_cancel=(LinearLayout)findViewById(R.id.change_head_cancel);
        change_head_xiangce.setOnClickListener(this);
        change_head_paizhao.setOnClickListener(this);
        change_head_cancel.setOnClickListener(this);
    }

	/**
	 * Both notifying branches pass 102 as the second argument. Cancel closes the dialog without
	 * notifying.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_head_xiangce:
			if(mListener!=null) mListener.getText(XIANGCE,102);//相册图片
			dismiss();
			break;
		case R.id.change_head_paizhao:
			if(mListener!=null) mListener.getText(PAIZHAO,102);//拍照图片
			dismiss();
			break;
		case R.id.change_head_cancel:
			dismiss();
			break;
		default:
			break;
		}
	
	}
   
    //上传图片的监听
    public interface OnChangeImageHeadClickListener{
    	public abstract void getText(int text,int type);
    }

}
