package com.company.lepay.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide registry of activities and fragments so they can be finished together.
 */
public class ActivityStack {
  private static ActivityStack instance;

  private List<Activity> activities = new LinkedList<>();
  private List<Fragment> fragments = new LinkedList<>();

  private ActivityStack() {

  }

  public static synchronized ActivityStack getInstance() {
    if (instance == null) {
      instance = new ActivityStack();
    }
    return instance;
  }

  public void addActivity(Activity activity) {
    activities.add(activity);
  }

  /**
   * Called as a registered activity is destroyed, so the list does not keep it.
   */
  public void removeActivity(Activity activity) {
    activities.remove(activity);
  }

  public void addFragment(Fragment fragment) {
    fragments.add(fragment);
  }

  /**
   * Finishes the host activity of each fragment that still has one, then forgets the fragments.
   */
  public void finishFragments() {
    try {
      for (Fragment fragment : fragments) {
        if (fragment != null && fragment.getActivity() != null) {
          fragment.getActivity().finish();
        }
      }
      fragments.clear();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Activities leave the list through removeActivity as they are destroyed.
   */
  public void finishActivities() {
    try {
      for (Activity activity : activities) {
        if (activity != null) {
          activity.finish();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
