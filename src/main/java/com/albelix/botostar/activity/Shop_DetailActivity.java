/*
 * Shows one product's detail screen for the gid and type passed in the launching intent. onCreate
 * binds the views and builds two snap pages, then sends one of three detail requests chosen by
 * type. Each request's success callback parses the "data" object into the shared goods field and
 * fills both pages through setData. The click handlers attached in action read that field and the
 * quantity field later. The add-to-cart, buy and cart buttons only act when Tools.shouldLogin
 * returns false.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kymjs.gallery.KJGalleryActivity;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Comment;
import com.albelix.botostar.bean.Goods;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.DateUtils;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.UniversalImageLoaderOptions;
import com.albelix.botostar.view.pulldetail.McoyProductContentPage;
import com.albelix.botostar.view.pulldetail.McoyProductDetailInfoPage;
import com.albelix.botostar.view.pulldetail.McoySnapPageLayout;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;

import org.json.JSONObject;

public class Shop_DetailActivity extends BaseActivity {
	@InjectView(R.id.right_text)
	TextView right_text;
	@InjectView(R.id.title)
	TextView title_text;
	/**
	 * Stays null until a detail response is parsed, and every later response replaces it; setData
	 * and the buy handler read it.
	 */
	Goods goods;
	String gid;
	String type;
	String clas;

	@InjectView(R.id.tv_add)
	TextView tv_add;
	@InjectView(R.id.tv_buy)
	TextView tv_buy;
	@InjectView(R.id.img_shopcart)
	ImageView img_shopcart;
	/**
	 * Lives inside the inflated top page, not the activity layout, so it is looked up from
	 * viewFirst.
	 */
	LinearLayout lin_commentz;
	private Context context;
	private McoySnapPageLayout mcoySnapPageLayout = null;

	private McoyProductDetailInfoPage topPage = null;

	private McoyProductContentPage bottomPage = null;

	/**
	 * viewFirst holds the quantity field, image, rating and comment list; viewSecond holds the
	 * WebView for the HTML content.
	 */
	View viewFirst, viewSecond;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail);
		context = this;
		// Must run before initViews, which writes to the injected title_text.
		ButterKnife.inject(this);
		// Pairs with the finishActivity call in onDestroy.
		AppManager.getAppManager().addActivity(this);
		initViews();
		// initViews must run first, since it reads "type" from the intent. A missing "type" extra
		// makes this equals call throw. An unknown value loads nothing, so goods stays null and
		// the buy button does nothing.
		if (type.equals("normal")) {
			getGoodInfo();
		} else if (type.equals("kill")) {
			getKillGoodInfo();
		} else if (type.equals("1yuan")) {
			getOnyBuyGoodInfo();
		}
		// Listeners are attached right away, before any response has arrived, so they must cope
		// with goods still being null.
		action();
	}

	private void initViews() {
		gid = getIntent().getStringExtra("gid");
		type = getIntent().getStringExtra("type");
		title_text.setText("商品详情");
		mcoySnapPageLayout = (McoySnapPageLayout) findViewById(R.id.flipLayout);
		// Both pages are inflated with no parent and then handed to the snap layout, which places
		// them.
		viewFirst = getLayoutInflater().inflate(
				R.layout.mcoy_produt_detail_layout, null);
		topPage = new McoyProductDetailInfoPage(this, viewFirst);
		lin_commentz = (LinearLayout) viewFirst
				.findViewById(R.id.lin_commentz);

		viewSecond = getLayoutInflater().inflate(
				R.layout.mcoy_product_content_page, null);
		bottomPage = new McoyProductContentPage(this, viewSecond);

		mcoySnapPageLayout.setSnapPages(topPage, bottomPage);
		// The presence of any only_scan value hides the bottom button bar and the quantity
		// control, leaving a view-only page.
		if (getIntent().getStringExtra("only_scan") != null) {
			findViewById(R.id.rel_bottom).setVisibility(View.GONE);
			viewFirst.findViewById(R.id.amount_decreaseview).setVisibility(
					View.GONE);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Shop_DetailActivity.class);
	}

	public void action() {
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (!Tools.shouldLogin(Shop_DetailActivity.this)) {
					// The count is read fresh from the quantity field on each click. A non-numeric
					// value makes Integer.valueOf throw.
					String count = ((EditText) viewFirst
							.findViewById(R.id.number)).getText().toString();
					// An empty field, zero or a negative number only shows a toast.
					if (count.isEmpty() || Integer.valueOf(count) <= 0) {
						showShortToast("购买商品不能小于1");
					} else {
						// The cart request uses gid and the count, not goods, so it works before
						// any detail response arrives.
						shopCenter_addCart(count);
					}
				}
			}
		});
		tv_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (!Tools.shouldLogin(Shop_DetailActivity.this)) {
					Bundle b = new Bundle();
					ArrayList<Goods> sendArr = new ArrayList<Goods>();
					String count = ((EditText) viewFirst
							.findViewById(R.id.number)).getText().toString();
					if (count.isEmpty() || Integer.valueOf(count) <= 0) {
						showShortToast("购买商品不能小于1");
						return;
					}
					// goods is null until a detail request succeeds, so buy does nothing before.
					if (goods == null) {
						return;
					}
					// This writes the count into the shared goods object, so it stays set on that
					// object after this screen hands it on.
					goods.setCount(count);

					sendArr.add(goods);
					// The next screen gets a list holding the one Goods, plus the count as a
					// string.
					b.putSerializable("goods", sendArr);
					b.putSerializable("count", count);
					IntentUtils.openActivity(Shop_DetailActivity.this,
							Shop_AffirmActivity_Gid.class, b, 0);
				}
			}
		});
		img_shopcart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (!Tools.shouldLogin(Shop_DetailActivity.this)) {
					IntentUtils.openActivity(Shop_DetailActivity.this,
							ShopCart_ListActivity.class);
				}
			}
		});
	}

	public void setData() {
		// A clas of "2" hides add-to-cart and any other value shows it. A null clas leaves the
		// visibility as it was.
		if (goods.getClas() != null) {
			if (goods.getClas().equals("2")) {
				tv_add.setVisibility(View.GONE);
			} else {
				tv_add.setVisibility(View.VISIBLE);
			}
		}
		APPlication
				.getImageLoader()
				.displayImage(goods.getImage(),
						(ImageView) viewFirst.findViewById(R.id.img));
		((TextView) viewFirst.findViewById(R.id.tv_title)).setText(goods
				.getTitle());
		((TextView) viewFirst.findViewById(R.id.tv_price))
				.setText("￥" + goods.getSaleprice());

		TextView tv_gradNum = (TextView) viewFirst
				.findViewById(R.id.tv_gradNum);
		TextView tv_grade = (TextView) viewFirst.findViewById(R.id.tv_grade);
		ProperRatingBar lowerRatingBarz = (ProperRatingBar) viewFirst
				.findViewById(R.id.lowerRatingBarz);
		tv_gradNum.setText(goods.getGradenum() + " 人评价");
		// The gradenum text must parse as an integer. Otherwise the exception ends setData inside
		// the caller's catch and the rest of the page stays unfilled.
		int gradeNum = Integer.valueOf(goods.getGradenum());
		// The zero case avoids dividing by zero. Otherwise the average is grade / gradenum: a
		// grade of "9" with a gradenum of "2" shows 4.5 through parse2Point, and Math.round(4.5)
		// sets the bar to 5.
		if (gradeNum == 0) {
			tv_grade.setText("0" + " 分");
			lowerRatingBarz.setRating(0);
		} else {
			tv_grade.setText(Tools.parse2Point(Double.valueOf(goods.getGrade())
					/ gradeNum)
					+ " 分");
			lowerRatingBarz.setRating((int) Math.round(Double.valueOf(goods
					.getGrade()) / gradeNum));
		}

		// Opens the full comment list for the same gid.
		viewFirst.findViewById(R.id.lin_next_comment).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						b.putString("gid", gid);
						IntentUtils.openActivity(Shop_DetailActivity.this,
								CommentActivity.class, b, 0);
					}
				});
		// Clearing first keeps a repeated setData from adding the comments twice.
		lin_commentz.removeAllViews();
		// A null comment list throws at size(), which the caller's catch absorbs, leaving the
		// WebView unfilled.
		final ArrayList<Comment> commentsList = goods.getComment();
		for (int i = 0; i < commentsList.size(); i++) {
			LinearLayout view = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.comment_shop, null);
			// 昵称
			((TextView) view.findViewById(R.id.name)).setText(commentsList.get(
					i).getNickname());
			// 单个评论
			int score = Integer.valueOf(commentsList.get(i).getScore());
			if (score == 0) {
				((ProperRatingBar) view.findViewById(R.id.lowerRatingBar))
						.setRating(0);
			} else {
				((ProperRatingBar) view.findViewById(R.id.lowerRatingBar))
						.setRating((int) Math.round(Double
								.valueOf(commentsList.get(i).getScore())));
			}

			// 时间
			((TextView) view.findViewById(R.id.tv_time))
					.setText(DateUtils.getInterval(commentsList.get(i)
							.getAddtime()));
			// 评论
			((TextView) view.findViewById(R.id.tv_comment))
					.setText(commentsList.get(i).getContent());
			// 图片
			final String image = commentsList.get(i).getImage();
			// A null image string throws at split and is caught here, so the comment is still
			// added, just without pictures. An empty string splits into one empty element, giving
			// one picture slot.
			try {
				final String[] images = image.split(",");
				((LinearLayout) view.findViewById(R.id.lin_img)).removeAllViews();
				for (int j = 0; j < images.length; j++) {
					LinearLayout picView = (LinearLayout) LayoutInflater.from(
							context).inflate(R.layout.comment_pic, null);
					APPlication
							.getApplication()
							.getImageLoader()
							.displayImage(
									images[j],
									((ImageView) picView
											.findViewById(R.id.imgz)),
									UniversalImageLoaderOptions
											.getListOptions());
					picView.findViewById(R.id.imgz)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The gallery gets every image of this comment, split again
									// from the captured string, not only the tapped one.
									KJGalleryActivity.toGallery(context,
											image.split(","));
								}
							});
					((LinearLayout) view.findViewById(R.id.lin_img)).addView(picView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			lin_commentz.addView(view);
		}

		// The product's HTML content goes to the bottom page's WebView, configured by
		// Tools.webViewSetting.
		WebView webView = ((WebView) viewSecond.findViewById(R.id.webview));

		Tools.webViewSetting(webView);
		webView.loadDataWithBaseURL(null, goods.getContent(), "text/html",
				"utf-8", null);
	}

	// 普通商品详情
	public void getGoodInfo() {
		// The same tag is given to the progress dialog and to the request.
		startProgressDialog(APPlication.getApplication().requestQueue,
				"getStore", "请稍后..", false);
		String attrStr = webUtil.getInstance().getGoodInfo(
				getApplicationContext(), gid);
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "getStore",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							// When the filter reports an error response, goods is left as it was
							// and only the dialog is closed.
							if (FilterR.filteErrorData(getApplicationContext(),
									jsonObject)) {
								stopProgressDialog();
								return;
							}
							// A parse failure, or any exception thrown inside setData, lands in
							// the catch. The dialog is then closed after the try.
							goods = JSON.parseObject(
									jsonObject.getString("data"), Goods.class);
							setData();
						} catch (Exception e) {
							e.printStackTrace();
						}
						stopProgressDialog();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// The error message is read and discarded; the only visible effect is that
						// the dialog closes.
						volleyError.getMessage();
						stopProgressDialog();
					}
				});
	}

	// 秒杀商品详情
	public void getKillGoodInfo() {
		// Follows the same flow as getGoodInfo, with the URL built by getKillGoodInfo and its own
		// tag.
		startProgressDialog(APPlication.getApplication().requestQueue,
				"getKillGoodInfo", "请稍后..", false);
		String attrStr = webUtil.getInstance().getKillGoodInfo(
				getApplicationContext(), gid);
		webUtil.getInstance().doGetJsonRequest(attrStr, null,
				"getKillGoodInfo", new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							if (FilterR.filteErrorData(getApplicationContext(),
									jsonObject)) {
								stopProgressDialog();
								return;
							}
							goods = JSON.parseObject(
									jsonObject.getString("data"), Goods.class);
							setData();
						} catch (Exception e) {
							e.printStackTrace();
						}
						stopProgressDialog();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.getMessage();
						stopProgressDialog();
					}
				});
	}

	// 1元
	public void getOnyBuyGoodInfo() {
		// Follows the same flow as getGoodInfo, with the URL built by getOnyBuyGoodInfo and its
		// own tag.
		startProgressDialog(APPlication.getApplication().requestQueue,
				"getOnyBuyGoodInfo", "请稍后..", false);
		String attrStr = webUtil.getInstance().getOnyBuyGoodInfo(
				getApplicationContext(), gid);
		webUtil.getInstance().doGetJsonRequest(attrStr, null,
				"getOnyBuyGoodInfo", new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							if (FilterR.filteErrorData(getApplicationContext(),
									jsonObject)) {
								stopProgressDialog();
								return;
							}
							goods = JSON.parseObject(
									jsonObject.getString("data"), Goods.class);
							setData();
						} catch (Exception e) {
							e.printStackTrace();
						}
						stopProgressDialog();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.getMessage();
						stopProgressDialog();
					}
				});
	}

	// 添加购物车
	public void shopCenter_addCart(String count) {
		// On success this only shows a toast; goods and the page stay unchanged.
		startProgressDialog(APPlication.getApplication().requestQueue,
				"shopCenter_addCart", "请稍后..", false);
		String attrStr = webUtil.getInstance().shopCenter_addCart(
				getApplicationContext(), gid, count);
		webUtil.getInstance().doGetJsonRequest(attrStr, null,
				"shopCenter_addCart", new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							if (FilterR.filteErrorData(getApplicationContext(),
									jsonObject)) {
								stopProgressDialog();
								return;
							}
							showShortToast("添加成功");
						} catch (Exception e) {
							e.printStackTrace();
						}
						stopProgressDialog();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.getMessage();
						stopProgressDialog();
					}
				});
	}
}
