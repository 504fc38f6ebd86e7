/*
 * Wires the charge-wallet screen's views to its activity. The constructor looks up each view under
 * `source` by id, stores it in the activity's field, and gives seven clickable views a debouncing
 * listener that forwards to an activity method. `unbind` undoes this: it nulls the activity's
 * fields, removes the seven listeners and drops the target. The constructor must run first, and
 * `unbind` may run only once.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class PrepareChargeWalletActivity_ViewBinding<T extends PrepareChargeWalletActivity> implements Unbinder {
  /**
   * Stays non-null until `unbind`, which uses a null here to detect a second call.
   */
  protected T target;

  /**
   * Kept only so `unbind` can remove the listener; `unbind` nulls the activity's field before it
   * gets to the listeners.
   */
  private View btnChargeView;

  private View llWeixinView;

  private View llAlipayView;

  private View llCardView;

  /**
   * For `tv_tel`, `ll_root` and `tvService` this is the only reference, because the activity has
   * no field for those views.
   */
  private View tvTelView;

  private View llRootView;

  private View tvServiceView;

  public PrepareChargeWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is not under `source`, and puts the description string
    // into the error message.
    view = Utils.findRequiredView(source, R.id.btnCharge, "field 'btnCharge' and method 'OnCharge'");
    target.btnCharge = Utils.castView(view, R.id.btnCharge, "field 'btnCharge'", Button.class);
    btnChargeView = view;
    // ButterKnife's debouncing listener drops more clicks until a re-enable it posts to the main
    // thread has run, so a fast double tap calls `OnCharge` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCharge();
      }
    });
    // The three payment rows (`llWeixin`, `llAlipay`, `llCard`) share `onCheckChargeType`, which
    // gets the clicked view so it can tell them apart.
    view = Utils.findRequiredView(source, R.id.llWeixin, "field 'llWeixin' and method 'onCheckChargeType'");
    target.llWeixin = Utils.castView(view, R.id.llWeixin, "field 'llWeixin'", LinearLayout.class);
    llWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckChargeType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAlipay, "field 'llAlipay' and method 'onCheckChargeType'");
    target.llAlipay = Utils.castView(view, R.id.llAlipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckChargeType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCard, "field 'llCard' and method 'onCheckChargeType'");
    target.llCard = Utils.castView(view, R.id.llCard, "field 'llCard'", LinearLayout.class);
    llCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckChargeType(v);
      }
    });
    // Views that need no click handler are found and cast in one step, with no local reference
    // kept.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'cb3'", CheckBox.class);
    target.et_count = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'et_count'", EditText.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cbAlipay, "field 'cbAlipay'", CheckBox.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cbWeixin, "field 'cbWeixin'", CheckBox.class);
    target.cbCard = Utils.findRequiredViewAsType(source, R.id.cbCard, "field 'cbCard'", CheckBox.class);
    target.tv_charge_alipay = Utils.findRequiredViewAsType(source, R.id.tv_charge_alipay, "field 'tv_charge_alipay'", TextView.class);
    target.tv_charge_weixin = Utils.findRequiredViewAsType(source, R.id.tv_charge_weixin, "field 'tv_charge_weixin'", TextView.class);
    target.tv_charge_card = Utils.findRequiredViewAsType(source, R.id.tv_charge_card, "field 'tv_charge_card'", TextView.class);
    // Bound only for its click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_tel, "method 'OnTel'");
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnTel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'OnRoot'");
    llRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike `OnTel` and `OnService`, `OnRoot` receives the clicked view.
        target.OnRoot(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvService, "method 'OnService'");
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnService();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second `unbind` ends here with an exception instead of hitting null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCharge = null;
    target.llWeixin = null;
    target.llAlipay = null;
    target.llCard = null;
    target.toolbar = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.et_count = null;
    target.cbAlipay = null;
    target.cbWeixin = null;
    target.cbCard = null;
    target.tv_charge_alipay = null;
    target.tv_charge_weixin = null;
    target.tv_charge_card = null;

    // Listeners are removed through the stored views, since the activity's fields are already null
    // by this point.
    btnChargeView.setOnClickListener(null);
    btnChargeView = null;
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llCardView.setOnClickListener(null);
    llCardView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;

    // Cleared last, so any later `unbind` fails the check above.
    this.target = null;
  }
}
