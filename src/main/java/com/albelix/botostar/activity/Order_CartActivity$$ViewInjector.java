/*
 * Binds and unbinds the cart activity's views. inject looks up each required view by resource ID
 * in the given source and casts it onto the matching field of the target. reset nulls those same
 * five fields so the activity no longer references the views.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class  Order_CartActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final  Order_CartActivity target, Object source) {
    View view;
    
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
    
    // The view with the buy ID is stored in tv_next, so the field name and the resource ID differ
    // here.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_next'");
    target.tv_next = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_shopPrice, "field 'tv_shopPrice'");
    target.tv_shopPrice = (TextView) view;
  }

  /**
   * This clears the same five fields that inject sets, and should be kept in step with it when a
   * binding is added or removed.
   */
  public static void reset( Order_CartActivity target) {
    target.title_text = null;
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
    target.tv_next = null;
    target.tv_shopPrice = null;
  }
}
