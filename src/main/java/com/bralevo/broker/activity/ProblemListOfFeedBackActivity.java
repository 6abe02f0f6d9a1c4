/*
 * Lists the feedback problems passed in the intent and opens HelpOfFeedbackActivity for the tapped
 * one. onCreate builds numbered titles from the same list in the same order, so a row's position
 * indexes directly into problemList.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.adapter.FeedbackProblemListAdapter;
import com.bralevo.broker.bean.ProblemOfFeedbackBean;
import com.bralevo.shop.mobile.broker.R;

import java.io.Serializable;
import java.util.ArrayList;

public class ProblemListOfFeedBackActivity extends UIFragmentActivity {
    private TextView title_text;
    private ArrayList<ProblemOfFeedbackBean> problemList;
    private ArrayList<String> problemTitle = new ArrayList<>();
    @BindView(R.id.question_list)
    ListView mQuestionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_list_of_feed_back);
        // Binding has to follow setContentView so that mQuestionList can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        title_text = (TextView) findViewById(R.id.title_textView);
        title_text.setText("常见问题");
        problemList = (ArrayList<ProblemOfFeedbackBean>) getIntent().getSerializableExtra("problemBean");
        FeedbackProblemListAdapter adapter = new FeedbackProblemListAdapter(this);

        for (int i = 0; i < problemList.size(); i++) {
            // Numbering starts at the loop index, so the first problem P is shown as "0、P".
            problemTitle.add(i + "、" + problemList.get(i).getProblem());
        }
        mQuestionList.setAdapter(adapter);
        mQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent probIntent = new Intent(ProblemListOfFeedBackActivity.this, HelpOfFeedbackActivity.class);
                // The bean at the tapped position is passed on under the same "problemBean" key
                // this screen was started with.
                probIntent.putExtra("problemBean", (Serializable) problemList.get(position));
                startActivity(probIntent);
            }
        });
        // With an empty problem list, the adapter is never given a list.
        if (problemTitle.size() > 0) {
            adapter.setList(problemTitle);
        }
    }
}
