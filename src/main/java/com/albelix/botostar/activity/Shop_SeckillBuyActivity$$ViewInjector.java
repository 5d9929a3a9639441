/*
 * Binds the seckill screen's view fields from its layout: inject looks up each required view by id
 * and casts it into the matching field on the activity, and reset clears those same three fields
 * back to null.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Shop_SeckillBuyActivity$$ViewInjector {

  /**
   * Each lookup is required, so a missing id fails here instead of leaving a null field behind.
   */
  public static void inject(ButterKnife.Finder finder, final Shop_SeckillBuyActivity target, Object source) {
    final View view1 = (View)finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView)view1;
    final View view2 = (View)finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout)view2;
    final View view3 = (View)finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'listView'");
    target.listView = (ListView)view3;
  }

  public static void reset(Shop_SeckillBuyActivity target) {
    target.title_text = null;
    target.mPtrFrameLayout = null;
    target.listView = null;
  }

}
