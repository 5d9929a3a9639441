/*
 * Assigns CommentActivity's title_text, mPtrFrameLayout and listView from the R.id.title,
 * R.id.rotate_header_list_view_frame and R.id.rotate_header_list_view views, and nulls them in
 * reset. Each view is required; a missing id fails binding with the field's name, and a view of
 * the wrong type fails the cast.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(CommentActivity target) {
    target.title_text = null;
    target.mPtrFrameLayout = null;
    target.listView = null;
  }
}
