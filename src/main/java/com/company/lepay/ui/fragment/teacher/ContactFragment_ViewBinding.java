/*
 * Connects ContactFragment's annotated fields to views in an inflated layout and wires its three
 * clickable views to onViewClicked; this is what ButterKnife.bind does for that fragment. The
 * constructor fills every field from the source view and keeps the clickable views so unbind can
 * detach their listeners. unbind clears the fields and listeners and may run only once.
 */
package com.company.lepay.ui.fragment.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class ContactFragment_ViewBinding<T extends ContactFragment> implements Unbinder {
  /**
   * Null after unbind; it doubles as the marker that the bindings were cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View tabContactTeacherView;

  private View tabContactParentView;

  private View contactSearchView;

  public ContactFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type; the quoted text names the field
    // in that error.
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    target.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", ImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    // Looked up untyped first, because the same view receives both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tab_contact_teacher, "field 'tabContactTeacher' and method 'onViewClicked'");
    target.tabContactTeacher = Utils.castView(view, R.id.tab_contact_teacher, "field 'tabContactTeacher'", RelativeLayout.class);
    tabContactTeacherView = view;
    // Butter Knife's debouncing listener drops repeat clicks that come in a burst, so a double tap
    // reaches onViewClicked once. The clicked view is passed on, so the switch on its id picks the
    // case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivParent = Utils.findRequiredViewAsType(source, R.id.iv_parent, "field 'ivParent'", ImageView.class);
    target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tvParent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_contact_parent, "field 'tabContactParent' and method 'onViewClicked'");
    target.tabContactParent = Utils.castView(view, R.id.tab_contact_parent, "field 'tabContactParent'", RelativeLayout.class);
    tabContactParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContactTab = Utils.findRequiredViewAsType(source, R.id.ll_contact_tab, "field 'llContactTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.contact_search, "field 'contactSearch' and method 'onViewClicked'");
    target.contactSearch = Utils.castView(view, R.id.contact_search, "field 'contactSearch'", Button.class);
    contactSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.containerFragment = Utils.findRequiredViewAsType(source, R.id.container_fragment, "field 'containerFragment'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleMid = null;
    target.ivTeacher = null;
    target.tvTeacher = null;
    target.tabContactTeacher = null;
    target.ivParent = null;
    target.tvParent = null;
    target.tabContactParent = null;
    target.llContactTab = null;
    target.contactSearch = null;
    target.containerFragment = null;

    // Removing the listeners drops the references each view holds back to the fragment through its
    // anonymous listener.
    tabContactTeacherView.setOnClickListener(null);
    tabContactTeacherView = null;
    tabContactParentView.setOnClickListener(null);
    tabContactParentView = null;
    contactSearchView.setOnClickListener(null);
    contactSearchView = null;

    this.target = null;
  }
}
