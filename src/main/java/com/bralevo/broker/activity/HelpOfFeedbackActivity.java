/*
 * Shows one help entry by reading a ProblemOfFeedbackBean from the "problemBean" extra and putting
 * its problem and answer into the two ButterKnife-bound text views.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.bean.ProblemOfFeedbackBean;
import com.bralevo.shop.mobile.broker.R;

public class HelpOfFeedbackActivity extends UIFragmentActivity{

    @BindView(R.id.problem)
    TextView mProblem;

    @BindView(R.id.answer)
    TextView mAnswer;

    private ProblemOfFeedbackBean bean;
    private TextView title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_of_feedback);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout; until then mProblem and mAnswer are null.
        ButterKnife.bind(this);
        title_text = (TextView) findViewById(R.id.title_textView);
        title_text.setText("帮助");
        bean = (ProblemOfFeedbackBean) getIntent().getSerializableExtra("problemBean");
        // Without the extra, both views keep whatever text the layout defines.
        if(bean != null){
            mProblem.setText(bean.getProblem());
            mAnswer.setText(bean.getAnswer());
        }
    }
}
