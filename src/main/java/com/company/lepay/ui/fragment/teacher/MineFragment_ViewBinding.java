/*
 * Connects MineFragment's annotated view fields and its onViewClicked handler to views in the
 * inflated layout. The constructor looks up each id in the source view, assigns the typed fields
 * on the target, and attaches a debouncing listener that forwards clicks to onViewClicked for
 * seven ids. Those seven views are kept so that unbind can detach their listeners later. unbind
 * nulls the target's fields, removes the listeners and clears the target, so a second call throws.
 */
package com.company.lepay.ui.fragment.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * These view references exist only so that unbind can remove the click listeners it set.
   */
  private View viewTitleRight;

  private View viewTextCard;

  private View viewTextFeedback;

  private View viewIconTeacher;

  private View viewIconParent;

  private View viewTextSet;

  private View viewTextHelpCenter;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup that fails with an error naming the described field if the id is missing
    // or the view has another type.
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    // A single lookup serves both the field and the click handler. The cast then checks that the
    // view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'iv_title_right' and method 'onViewClicked'");
    target.iv_title_right = Utils.castView(view, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
    viewTitleRight = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment's
    // single handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_company = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'text_company'", TextView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_name_head, "field 'tvHeadName'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_teacher, "field 'iconTeacher' and method 'onViewClicked'");
    target.iconTeacher = Utils.castView(view, R.id.icon_teacher, "field 'iconTeacher'", ImageView.class);
    viewIconTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_parent, "field 'iconParent' and method 'onViewClicked'");
    target.iconParent = Utils.castView(view, R.id.icon_parent, "field 'iconParent'", ImageView.class);
    viewIconParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no listener, because the fragment only changes its visibility.
    target.viewChange = Utils.findRequiredView(source, R.id.view_change, "field 'viewChange'");
    // These four ids have no fields on the fragment. They are looked up only to receive the click
    // handler.
    view = Utils.findRequiredView(source, R.id.text_card, "method 'onViewClicked'");
    viewTextCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_feedback, "method 'onViewClicked'");
    viewTextFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_set, "method 'onViewClicked'");
    viewTextSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_help_center, "method 'onViewClicked'");
    viewTextHelpCenter = view;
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
    T target = this.target;
    // Guards against a second unbind: the target is nulled at the end, so a repeated call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleMid = null;
    target.iv_title_right = null;
    target.text_name = null;
    target.text_company = null;
    target.tvHeadName = null;
    target.imageHead = null;
    target.iconTeacher = null;
    target.iconParent = null;
    target.viewChange = null;

    // Removing each listener drops the view's reference back to the fragment, so views that
    // outlive the binding do not hold it.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewIconTeacher.setOnClickListener(null);
    viewIconTeacher = null;
    viewIconParent.setOnClickListener(null);
    viewIconParent = null;
    viewTextCard.setOnClickListener(null);
    viewTextCard = null;
    viewTextFeedback.setOnClickListener(null);
    viewTextFeedback = null;
    viewTextSet.setOnClickListener(null);
    viewTextSet = null;
    viewTextHelpCenter.setOnClickListener(null);
    viewTextHelpCenter = null;

    this.target = null;
  }
}
