/*
 * Binds ShareActivity's three @InjectView fields, the title text, the list view and its
 * pull-to-refresh frame, by layout id with casts to their declared types. reset nulls the same
 * three fields so the activity releases its views.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShareActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShareActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
  }

  /**
   * Clears exactly the fields inject set.
   */
  public static void reset(ShareActivity target) {
    target.title_text = null;
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
  }
}
