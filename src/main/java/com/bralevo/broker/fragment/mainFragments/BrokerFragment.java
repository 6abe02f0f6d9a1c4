package com.bralevo.broker.fragment.mainFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.broker.fragment.BaseFragment;
import com.bralevo.broker.fragment.BrokedExcelentCoursesFragment;
import com.bralevo.broker.fragment.NoticedExcelentCoursesFragment;
import com.bralevo.shop.mobile.broker.R;

/**
 * A {@link Fragment} subclass.
 * Use the {@link BrokerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BrokerFragment extends BaseFragment implements View.OnClickListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG_NOTICE = "noticed_excelent_courses";
    private static final String TAG_BROKED = "broked_excelent_courses";

    private TextView brokedclass,brokeclassnotice;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private Button left_button;
    private TextView title;
    private View underline1,underline2;
    private OnFragmentInteractionListener mListener;
    private FragmentManager mFragmentManager;
    private NoticedExcelentCoursesFragment mNoticedExcelentCoursesFragment;
    private BrokedExcelentCoursesFragment mBrokedExcelentCoursesFragment;
    private int currentShowingFragment =0;

    public BrokerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BrokerFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static BrokerFragment newInstance(String param1, String param2) {
        // Parameters travel in the arguments Bundle so the framework can re-create the fragment
        // through the empty constructor.
        BrokerFragment fragment = new BrokerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_broker, container, false);
        initview(view);
        return view;
    }

    @Override
    public void onResume() {
        Log("onResume");
        super.onResume();
    }

    private void initview(View view){
        left_button = (Button)view.findViewById(R.id.left_button);
        // The back button is hidden because this fragment is shown as a top-level tab.
        left_button.setVisibility(View.GONE);
        title = (TextView)view.findViewById(R.id.title_textView);
        title.setText("课程分销");

        underline1 = view.findViewById(R.id.underline_1);
        underline2 = view.findViewById(R.id.underline_2);

        brokeclassnotice = (TextView)view.findViewById(R.id.broke_class_notice);
        brokedclass = (TextView)view.findViewById(R.id.broked_class);

        brokeclassnotice.setOnClickListener(this);
        brokedclass.setOnClickListener(this);

        // The tab labels are made clickable and the notice label is marked selected so the tabs'
        // selected styling starts on the notice tab.
        brokeclassnotice.setClickable(true);
        brokedclass.setClickable(true);
        brokedclass.setSelected(false);
        brokeclassnotice.setSelected(true);

        // Children are added through getFragmentManager(), the manager this fragment itself
        // belongs to, not a child manager. They therefore live beside this fragment in the
        // activity's container.
        mFragmentManager = getFragmentManager();
        Log(""+mFragmentManager);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mNoticedExcelentCoursesFragment = (NoticedExcelentCoursesFragment) mFragmentManager.findFragmentByTag(TAG_NOTICE);
        mBrokedExcelentCoursesFragment = (BrokedExcelentCoursesFragment) mFragmentManager.findFragmentByTag(TAG_BROKED);
        // The notice tab is added eagerly here to match the initial selection set above
        // (currentShowingFragment is 0). A notice fragment already held by the manager is reused
        // instead of adding another one.
        if (mNoticedExcelentCoursesFragment == null) {
            mNoticedExcelentCoursesFragment = NoticedExcelentCoursesFragment.newInstance("","");
            transaction.add(R.id.content,mNoticedExcelentCoursesFragment,TAG_NOTICE).commit();
        }
    }
    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // This is a no-op while the fragment is not attached, because mListener is null before
        // onAttach and after onDetach.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement OnFragmentInteractionListener fails
        // immediately with a RuntimeException instead of failing later in onButtonPressed.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener reference is cleared so the detached activity is not kept reachable through
        // this fragment.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // A fresh transaction is needed per click because a committed transaction cannot be
        // reused. Each branch hides the other child before showing or adding its own, so at most
        // one child is visible in R.id.content.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch(v.getId()){
            case R.id.broke_class_notice:
                currentShowingFragment = 0;
                brokedclass.setSelected(false);
                brokeclassnotice.setSelected(true);
                underline1.setVisibility(View.VISIBLE);
                underline2.setVisibility(View.INVISIBLE);

                if(mBrokedExcelentCoursesFragment!=null){
                    transaction.hide(mBrokedExcelentCoursesFragment);
                }
                if(mNoticedExcelentCoursesFragment == null){
                    mNoticedExcelentCoursesFragment = NoticedExcelentCoursesFragment.newInstance("","");
                    // The child is created lazily on first selection and then only shown or hidden
                    // afterwards. This keeps a single instance per tab instead of stacking new
                    // fragments in the container.
                    transaction.add(R.id.content,mNoticedExcelentCoursesFragment).commit();
                }else{
                    transaction.show(mNoticedExcelentCoursesFragment).commit();
                }
                break;
            case R.id.broked_class:
                currentShowingFragment = 1;
                brokedclass.setSelected(true);
                brokeclassnotice.setSelected(false);
                underline1.setVisibility(View.INVISIBLE);
                underline2.setVisibility(View.VISIBLE);
                if(mNoticedExcelentCoursesFragment!=null){
                    transaction.hide(mNoticedExcelentCoursesFragment);
                }
                if(mBrokedExcelentCoursesFragment == null){
                    mBrokedExcelentCoursesFragment = BrokedExcelentCoursesFragment.newInstance("","");
                    transaction.add(R.id.content,mBrokedExcelentCoursesFragment,TAG_BROKED).commit();
                }else{
                    transaction.show(mBrokedExcelentCoursesFragment).commit();
                }

                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log("onHiddenChanged");
        if(!hidden){
            // The transaction is only committed on the add paths. When both children already exist
            // it is left uncommitted and nothing is added or hidden.
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // currentShowingFragment picks which child tab is refreshed when this fragment becomes
            // visible again: 0 is the notice tab, 1 is the broked tab. Any other value refreshes
            // nothing.
            if(currentShowingFragment ==0){
                if(mNoticedExcelentCoursesFragment == null){
                    mNoticedExcelentCoursesFragment = NoticedExcelentCoursesFragment.newInstance("","");
                    transaction.add(R.id.content, mNoticedExcelentCoursesFragment).commit();
                }else{
                    // An existing child is refreshed in place rather than re-added, so its state
                    // and position in the container are kept.
                    mNoticedExcelentCoursesFragment.updateData();
                }
            }else if(currentShowingFragment ==1){
                if(mBrokedExcelentCoursesFragment == null){
                    mBrokedExcelentCoursesFragment = BrokedExcelentCoursesFragment.newInstance("","");
                    transaction.add(R.id.content, mBrokedExcelentCoursesFragment).commit();
                }else{
                    mBrokedExcelentCoursesFragment.updateData();
                }
            }

        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }
}
