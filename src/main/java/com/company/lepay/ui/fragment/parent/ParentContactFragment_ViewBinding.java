/*
 * Connects ParentContactFragment to its layout. The constructor finds seven views by id and writes
 * them into the fragment's fields, then gives three views click listeners that all call
 * onViewClicked with the tapped view. unbind undoes this in turn: it nulls the fragment's fields,
 * removes the listeners and drops the target, and a second call throws.
 */
package com.company.lepay.ui.fragment.parent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class ParentContactFragment_ViewBinding<T extends ParentContactFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTabContactStudent;

  private View viewTabContactTeacher;

  private View viewContactSearch;

  public ParentContactFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or of the wrong
    // type.
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    target.ivStudent = Utils.findRequiredViewAsType(source, R.id.iv_student, "field 'ivStudent'", ImageView.class);
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
    target.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", ImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_contact_student, "method 'onViewClicked'");
    viewTabContactStudent = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_contact_teacher, "method 'onViewClicked'");
    viewTabContactTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_search, "method 'onViewClicked'");
    viewContactSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleMid = null;
    target.ivStudent = null;
    target.tvStudent = null;
    target.ivTeacher = null;
    target.tvTeacher = null;
    target.listView = null;
    target.srl = null;

    // Listeners are removed so the views no longer hold the fragment after unbinding.
    viewTabContactStudent.setOnClickListener(null);
    viewTabContactStudent = null;
    viewTabContactTeacher.setOnClickListener(null);
    viewTabContactTeacher = null;
    viewContactSearch.setOnClickListener(null);
    viewContactSearch = null;

    this.target = null;
  }
}
