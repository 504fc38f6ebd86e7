/*
 * Stand-in for the youth Banner library's click listener (not served), under the scrambled name
 * its callers use (ParentHomePageFragment, teacher HomePageFragment; the tree names no real name):
 * Banner calls a(position) with the 0-based index of the image tapped.
 */
package com.youth.banner.a;

public interface b_2 {
    void a(int position);
}
