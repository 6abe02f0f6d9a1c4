/*
 * Connects MeFragment to its layout: the constructor finds each view in the inflated tree, assigns
 * it to the matching field, and gives every clickable row a listener that forwards to
 * MeFragment.onViewClicked. unbind reverses this. It nulls every field on the fragment and
 * detaches every listener, and it can run only once per binding. MeFragment calls the constructor
 * through ButterKnife.bind in onCreateView and calls unbind in onDestroyView. The null checks in
 * MeFragment's network callbacks depend on the fields that unbind clears.
 */
package com.bralevo.broker.fragment.mainFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralevo.broker.utils.CircleImageView;
import com.bralevo.shop.mobile.broker.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are being filled. unbind sets it to null, which also marks this
   * binding as finished.
   */
  private MeFragment target;

  /**
   * Each field like this keeps one clickable view so unbind can remove its click listener. The
   * fragment's own field for that view is cleared separately.
   */
  private View view2131690640;

  private View view2131690649;

  private View view2131690650;

  private View view2131690651;

  private View view2131690652;

  private View view2131690653;

  private View view2131690654;

  private View view2131690656;

  private View view2131690657;

  private View view2131690658;

  private View view2131690659;

  private View view2131690660;

  private View view2131690661;

  /**
   * Must run on the UI thread, and source must be the view inflated from fragment_me, because each
   * lookup searches that tree by id.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and checks the view's type. The quoted text names the
    // field in the error raised when the view is absent or has the wrong type.
    target.mMyInfoImageHead = Utils.findRequiredViewAsType(source, R.id.my_info_image_head, "field 'mMyInfoImageHead'", CircleImageView.class);
    target.mSexIcon = Utils.findRequiredViewAsType(source, R.id.sex_icon, "field 'mSexIcon'", ImageView.class);
    target.mVerifyState = Utils.findRequiredViewAsType(source, R.id.verify_state, "field 'mVerifyState'", ImageView.class);
    // Uses the design support library's id to match the fragment's annotation.
    target.mImage = Utils.findRequiredViewAsType(source, android.support.design.R.id.image, "field 'mImage'", FrameLayout.class);
    target.mMeName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'mMeName'", TextView.class);
    // mLine is declared as a plain View, so no cast or type check is needed.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mMeShopBroke = Utils.findRequiredViewAsType(source, R.id.me_shop_broke, "field 'mMeShopBroke'", TextView.class);
    target.mMeCourseBroke = Utils.findRequiredViewAsType(source, R.id.me_course_broke, "field 'mMeCourseBroke'", TextView.class);
    target.mAccountManage = Utils.findRequiredViewAsType(source, R.id.account_manage, "field 'mAccountManage'", TextView.class);
    target.mIdVerify = Utils.findRequiredViewAsType(source, R.id.id_verify, "field 'mIdVerify'", TextView.class);
    // Clickable views are fetched once, cast for the field, stored for unbind, and then given
    // their listener. The message names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.me_relative_userinfo, "field 'mMeRelativeUserinfo' and method 'onViewClicked'");
    target.mMeRelativeUserinfo = Utils.castView(view, R.id.me_relative_userinfo, "field 'mMeRelativeUserinfo'", RelativeLayout.class);
    view2131690640 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // doesn't open the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the tapped view, so MeFragment.onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // The same sequence repeats for each row below. The only differences are the id, the field and
    // the stored view.
    view = Utils.findRequiredView(source, R.id.record, "field 'mRecord' and method 'onViewClicked'");
    target.mRecord = Utils.castView(view, R.id.record, "field 'mRecord'", LinearLayout.class);
    view2131690649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.going_on, "field 'mGoingOn' and method 'onViewClicked'");
    target.mGoingOn = Utils.castView(view, R.id.going_on, "field 'mGoingOn'", LinearLayout.class);
    view2131690650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finished, "field 'mFinished' and method 'onViewClicked'");
    target.mFinished = Utils.castView(view, R.id.finished, "field 'mFinished'", LinearLayout.class);
    view2131690651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The closed-records row is wired the same way and forwards to the same handler.
    view = Utils.findRequiredView(source, R.id.closed, "field 'mClosed' and method 'onViewClicked'");
    target.mClosed = Utils.castView(view, R.id.closed, "field 'mClosed'", LinearLayout.class);
    view2131690652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preference, "field 'mPreference' and method 'onViewClicked'");
    target.mPreference = Utils.castView(view, R.id.preference, "field 'mPreference'", LinearLayout.class);
    view2131690653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The badge is display-only, so it gets a field but no listener and no stored view.
    target.mMeMyclientNewclient = Utils.findRequiredViewAsType(source, R.id.me_myclient_newclient, "field 'mMeMyclientNewclient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myclient, "field 'mMyclient' and method 'onViewClicked'");
    target.mMyclient = Utils.castView(view, R.id.myclient, "field 'mMyclient'", LinearLayout.class);
    view2131690654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voucher_manager, "field 'mVoucherManager' and method 'onViewClicked'");
    target.mVoucherManager = Utils.castView(view, R.id.voucher_manager, "field 'mVoucherManager'", LinearLayout.class);
    view2131690656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_statistics, "field 'mIncomeStatistics' and method 'onViewClicked'");
    target.mIncomeStatistics = Utils.castView(view, R.id.income_statistics, "field 'mIncomeStatistics'", LinearLayout.class);
    view2131690657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The wallet row follows the same find, cast, store and listen sequence.
    view = Utils.findRequiredView(source, R.id.me_relative_wallete, "field 'mMeRelativeWallete' and method 'onViewClicked'");
    target.mMeRelativeWallete = Utils.castView(view, R.id.me_relative_wallete, "field 'mMeRelativeWallete'", LinearLayout.class);
    view2131690658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_relative_setting, "field 'mMeRelativeSetting' and method 'onViewClicked'");
    target.mMeRelativeSetting = Utils.castView(view, R.id.me_relative_setting, "field 'mMeRelativeSetting'", LinearLayout.class);
    view2131690659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_relative_about, "field 'mMeRelativeAbout' and method 'onViewClicked'");
    target.mMeRelativeAbout = Utils.castView(view, R.id.me_relative_about, "field 'mMeRelativeAbout'", LinearLayout.class);
    view2131690660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable row. After this, every field MeFragment declares with BindView has a
    // value.
    view = Utils.findRequiredView(source, R.id.me_relative_yijian, "field 'mMeRelativeYijian' and method 'onViewClicked'");
    target.mMeRelativeYijian = Utils.castView(view, R.id.me_relative_yijian, "field 'mMeRelativeYijian'", LinearLayout.class);
    view2131690661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so the binding counts as released even if a later
    // step throws.
    this.target = null;

    // After these assignments, MeFragment's callbacks can tell from a null field that the view is
    // gone and return early.
    target.mMyInfoImageHead = null;
    target.mSexIcon = null;
    target.mVerifyState = null;
    target.mImage = null;
    target.mMeName = null;
    target.mLine = null;
    target.mMeShopBroke = null;
    target.mMeCourseBroke = null;
    target.mAccountManage = null;
    target.mIdVerify = null;
    target.mMeRelativeUserinfo = null;
    target.mRecord = null;
    target.mGoingOn = null;
    target.mFinished = null;
    target.mClosed = null;
    target.mPreference = null;
    target.mMeMyclientNewclient = null;
    target.mMyclient = null;
    target.mVoucherManager = null;
    target.mIncomeStatistics = null;
    target.mMeRelativeWallete = null;
    target.mMeRelativeSetting = null;
    target.mMeRelativeAbout = null;
    target.mMeRelativeYijian = null;

    // Removing each listener drops its reference to the fragment, and nulling the stored view
    // drops this binding's reference to the layout.
    view2131690640.setOnClickListener(null);
    view2131690640 = null;
    view2131690649.setOnClickListener(null);
    view2131690649 = null;
    view2131690650.setOnClickListener(null);
    view2131690650 = null;
    view2131690651.setOnClickListener(null);
    view2131690651 = null;
    view2131690652.setOnClickListener(null);
    view2131690652 = null;
    view2131690653.setOnClickListener(null);
    view2131690653 = null;
    view2131690654.setOnClickListener(null);
    view2131690654 = null;
    view2131690656.setOnClickListener(null);
    view2131690656 = null;
    view2131690657.setOnClickListener(null);
    view2131690657 = null;
    view2131690658.setOnClickListener(null);
    view2131690658 = null;
    view2131690659.setOnClickListener(null);
    view2131690659 = null;
    view2131690660.setOnClickListener(null);
    view2131690660 = null;
    view2131690661.setOnClickListener(null);
    view2131690661 = null;
  }
}
