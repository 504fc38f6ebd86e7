/*
 * Binds `RegisterDetailActivity` to its views under `source`. It fills the toolbar and two button
 * fields, and builds the `tils` and `ets` lists from four ids each. It gives `btnNext` and
 * `tv_call` debouncing click listeners that call `OnNext` and `OnCall`, and keeps those two views
 * so `unbind` can remove the listeners. `unbind` nulls the fields and may be called only once.
 */
package com.company.lepay.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class RegisterDetailActivity_ViewBinding<T extends RegisterDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The activity has no field for `btnNext` or `tv_call`, so these are the only references
   * `unbind` can use.
   */
  private View btnNextView;

  private View tvCallView;

  public RegisterDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // `btnAdd` and `btnDel` are bound as fields with no click listener.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", Button.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btnDel, "field 'btnDel'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'OnNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'OnCall'");
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCall();
      }
    });
    // The list is built in id order 1 to 4, which fixes the indexes that `OnNext` pairs with
    // `ets`.
    target.tils = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.username_text_input_layout1, "field 'tils'", TextInputLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.username_text_input_layout2, "field 'tils'", TextInputLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.username_text_input_layout3, "field 'tils'", TextInputLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.username_text_input_layout4, "field 'tils'", TextInputLayout.class));
    // Same order as `tils`, so `ets.get(i)` is the field inside `tils.get(i)`.
    target.ets = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.etID1, "field 'ets'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.etID2, "field 'ets'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.etID3, "field 'ets'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.etID4, "field 'ets'", EditText.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnAdd = null;
    target.btnDel = null;
    // Nulling the list fields releases all eight views together.
    target.tils = null;
    target.ets = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;

    this.target = null;
  }
}
