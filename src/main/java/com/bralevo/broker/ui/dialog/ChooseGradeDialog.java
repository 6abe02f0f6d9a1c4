/*
 * Shows a list of grade strings in a dialog with a title and a left button, and sends the chosen
 * string to a listener. The list is bound through a CommonAdapter that writes each string into one
 * text view. Both an item tap and the left button report with type 1 and then close the dialog.
 */
package com.bralevo.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.adapter.CommonAdapter;
import com.bralevo.broker.adapter.CommonViewHolder;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.shop.mobile.broker.R;

import java.util.List;

/*
 *  [选择年级dialog]
 */

public class ChooseGradeDialog extends Dialog implements android.view.View.OnClickListener{
    
	private ListView choose_grade_lst;
	private CommonAdapter<String> commonAdapter;

    private List<String> list;
    private OnChooseGradeListener mListener;
    private Context context;
	  
    /**
     * Leaves the listener and the list null. The listener is called without a null check, so taps
     * need the four-argument constructor.
     */
    public ChooseGradeDialog(Context context){
    	super(context);
    	this.context=context;
    }
    public ChooseGradeDialog(Context context,OnChooseGradeListener listener,int theme,List<String> lt){
    	super(context,theme);
        this.context=context;
        mListener=listener;
        list=lt;
    }
    
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_grade_dialog);
        init();
    }
     
    /**
     * Sets the fixed title, wires the left button to onClick and binds the list passed to the
     * constructor.
     */
    public void init(){
    	((TextView)findViewById(R.id.title_textView)).setText("请选择年级");
    	findViewById(R.id.left_button).setOnClickListener(this);
    	choose_grade_lst = (ListView)findViewById(R.id.choose_grade_lst);
    	
    	commonAdapter = new CommonAdapter<String>(context, R.layout.common_text_item, list) {
			@Override
			public void convert(CommonViewHolder holder, String s) {
				holder.setText(R.id.common_txt, s);	
			}
		};
		choose_grade_lst.setAdapter(commonAdapter);
		
		// Called after setAdapter, so the list height is set with the adapter already in place.
		CommonUtils.setListViewHeightBasedOnChildren(choose_grade_lst, 3);
		
		
		choose_grade_lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reports the string at the tapped position, read back from the adapter.
				mListener.getText(commonAdapter.getItem(position), 1);
				dismiss();
				
			}

		});
		

    }

	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.left_button:
			// The left button reports the literal "reStart" instead of a grade, so the listener
			// has to tell it apart from real items.
			mListener.getText("reStart", 1);
			dismiss();
			break;
		default:
			break;
		}
	
	}
   
    //选择年级的监听
    public interface OnChooseGradeListener{
    	public abstract void getText(String s,int type);
    }

}
