/*
 * Shows one product's detail page for a normal, seckill or one-yuan item, chosen by the "type"
 * intent extra. onCreate lets initViews read the gid, type and miaoType extras and build the two
 * snap pages, then sends one of three Volley GET requests that differ in URL builder and tag. A
 * successful response is parsed into the shared goods field and handed to setData, which fills the
 * info page, the comment rows and the HTML content page. The buy button forwards goods, type and
 * miaoType to the confirm screen, while add-to-cart and the cart icon are hidden here.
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

/**
 * 商品详情
 */
public class Shop_Detail_1YuanSecondKillActivity extends BaseActivity {
	@InjectView(R.id.right_text)
	TextView right_text;
	@InjectView(R.id.title)
	TextView title_text;
	@InjectView(R.id.tv_add)
	TextView tv_add;
	@InjectView(R.id.tv_buy)
	TextView tv_buy;

	@InjectView(R.id.img_shopcart)
	ImageView img_shopcart;

	/**
	 * viewFirst is the inflated info page and viewSecond the content page; setData finds its views
	 * inside these rather than in the activity layout.
	 */
	View viewFirst, viewSecond;

	/**
	 * Comment container inside viewFirst that setData empties and refills with one row per
	 * comment.
	 */
	LinearLayout lin_commentz;

	private Context context;

	private McoySnapPageLayout mcoySnapPageLayout = null;
	private McoyProductDetailInfoPage topPage = null;
	private McoyProductContentPage bottomPage = null;

	/**
	 * Product id from the intent; every request URL uses it and the comment screen receives it.
	 */
	String gid;
	String type;
	/**
	 * Not read on this screen, only forwarded to the confirm screen with goods.
	 */
	String miaoType;
	/**
	 * Set by whichever detail response parses successfully; stays null until then, which the buy
	 * button checks.
	 */
	Goods goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail);
		context = this;
		// Injection must come before initViews, which sets text and visibility on the injected
		// views.
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		// initViews reads the intent extras, so it has to run before type is tested below.
		initViews();
		// A type other than "normal", "kill" or "1yuan" sends no request, leaving goods null and
		// the page unfilled.
		if (type.equals("normal")) {
			getGoodInfo();
		} else if (type.equals("kill")) {
			getKillGoodInfo();
		} else if (type.equals("1yuan")) {
			getOnyBuyGoodInfo();
		}
		// The requests are asynchronous, so the listeners are attached before any response can
		// arrive.
		action();
	}

	private void initViews() {

		gid = getIntent().getStringExtra("gid");
		type = getIntent().getStringExtra("type");
		miaoType = getIntent().getStringExtra("miaoType");
		title_text.setText("商品详情");

		mcoySnapPageLayout = (McoySnapPageLayout) findViewById(R.id.flipLayout);
		viewFirst = getLayoutInflater().inflate(R.layout.mcoy_produt_detail_layout, null);
		topPage = new McoyProductDetailInfoPage(this, viewFirst);
		lin_commentz = (LinearLayout) viewFirst.findViewById(R.id.lin_commentz);
		viewSecond = getLayoutInflater().inflate(R.layout.mcoy_product_content_page, null);
		bottomPage = new McoyProductContentPage(this, viewSecond);

		// Hands both pages to the snap layout in top-then-bottom order.
		mcoySnapPageLayout.setSnapPages(topPage, bottomPage);
		// Only the buy button stays visible on this screen.
		tv_add.setVisibility(View.GONE);
		img_shopcart.setVisibility(View.GONE);

		// With the quantity controls disabled, the number field keeps the value from its layout.
		viewFirst.findViewById(R.id.decrease).setEnabled(false);
		viewFirst.findViewById(R.id.number).setEnabled(false);
		viewFirst.findViewById(R.id.increase).setEnabled(false);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Shop_Detail_1YuanSecondKillActivity.class);
	}

	public void action() {

		// 加入购物车
		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When Tools.shouldLogin returns true the click stops here; the same check guards
				// all three buttons.
				if (Tools.shouldLogin(Shop_Detail_1YuanSecondKillActivity.this))
					return;
				// 判断数量
				String count = ((EditText) viewFirst.findViewById(R.id.number)).getText().toString();
				// The quantity text is parsed as an int; zero or less shows a toast instead of
				// sending the add-cart request.
				if (Integer.valueOf(count) <= 0) {
					showShortToast("购买商品不能小于1");
				} else {
					shopCenter_addCart(count);
				}
			}
		});
		// 立即购买
		tv_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Tools.shouldLogin(Shop_Detail_1YuanSecondKillActivity.this))
					return;
				// goods is null until a detail request succeeds, so buy does nothing before.
				if (goods == null)
					return;
				Bundle b = new Bundle();
				// goods travels serialized in the bundle together with type and miaoType.
				b.putSerializable("goods", goods);
				b.putString("type", type);
				b.putString("miaoType", miaoType);
				IntentUtils.openActivity(Shop_Detail_1YuanSecondKillActivity.this, Shop_Affirm_Oneyuan_SecondKill_Activity.class, b, 0);

			}
		});

		// 购物车
		img_shopcart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Tools.shouldLogin(Shop_Detail_1YuanSecondKillActivity.this))
					return;
				IntentUtils.openActivity(Shop_Detail_1YuanSecondKillActivity.this, ShopCart_ListActivity.class);

			}
		});
	}

	/**
	 * Called only after a successful parse, so goods is non-null here. Any exception in here is
	 * caught by the caller's try block.
	 */
	public void setData() {
		// Fills the info page header: image, title and sale price prefixed with ￥.
		APPlication.getImageLoader().displayImage(goods.getImage(), (ImageView) viewFirst.findViewById(R.id.img));
		((TextView) viewFirst.findViewById(R.id.tv_title)).setText(goods.getTitle());
		((TextView) viewFirst.findViewById(R.id.tv_price)).setText("￥" + goods.getSaleprice());

		TextView tv_gradNum = (TextView) viewFirst.findViewById(R.id.tv_gradNum);
		TextView tv_grade = (TextView) viewFirst.findViewById(R.id.tv_grade);
		ProperRatingBar lowerRatingBarz = (ProperRatingBar) viewFirst.findViewById(R.id.lowerRatingBarz);

		tv_gradNum.setText(goods.getGradenum() + " 人评价");
		// The shown score is grade divided by gradenum; e.g. grade "14" and gradenum "4" give 3.5
		// formatted by Tools.parse2Point, and a bar rating of Math.round(3.5) = 4.
		int gradeNum = Integer.valueOf(goods.getGradenum());
		// A zero count is handled apart so no division by zero occurs; as a double it would give
		// NaN or Infinity.
		if (gradeNum == 0) {
			tv_grade.setText("0 分");
			lowerRatingBarz.setRating(0);
		} else {
			tv_grade.setText(Tools.parse2Point(Double.valueOf(goods.getGrade()) / gradeNum) + " 分");
			lowerRatingBarz.setRating((int) Math.round(Double.valueOf(goods.getGrade()) / gradeNum));
		}

		// 查看评论
		viewFirst.findViewById(R.id.lin_next_comment).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("gid", gid);
				IntentUtils.openActivity(Shop_Detail_1YuanSecondKillActivity.this, CommentActivity.class, b, 0);

			}
		});

		// Cleared first so a second call does not duplicate comment rows.
		lin_commentz.removeAllViews();
		ArrayList<Comment> commentsList = goods.getComment();
		for (int i = 0; i < commentsList.size(); i++) {
			LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.comment_shop, null);
			((TextView) view.findViewById(R.id.name)).setText(commentsList.get(i).getNickname());
			// A score of 0 sets the bar to 0 directly; other scores are rounded from the same
			// string, e.g. "4" gives 4.
			int score = Integer.valueOf(commentsList.get(i).getScore());
			if (score == 0) {
				((ProperRatingBar) view.findViewById(R.id.lowerRatingBar)).setRating(0);
			} else {

				((ProperRatingBar) view.findViewById(R.id.lowerRatingBar)).setRating((int) Math.round(Double.valueOf(commentsList.get(i).getScore()))); // 已评价
			}

			((TextView) view.findViewById(R.id.tv_time)).setText(DateUtils.getInterval(commentsList.get(i).getAddtime()));
			((TextView) view.findViewById(R.id.tv_comment)).setText(commentsList.get(i).getContent());

			// 截取图片
			final String img = commentsList.get(i).getImage();
			// img may hold several comma-joined URLs, each becoming one thumbnail; a null image
			// makes split throw, which is caught so the row is still added below.
			try {
				String[] images = img.split(",");
				((LinearLayout) view.findViewById(R.id.lin_img)).removeAllViews();
				for (int j = 0; j < images.length; j++) {
					final LinearLayout picView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.comment_pic, null);
					APPlication.getImageLoader().displayImage(images[j], ((ImageView) picView.findViewById(R.id.imgz)), UniversalImageLoaderOptions.getListOptions());
					picView.findViewById(R.id.imgz).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Any thumbnail opens the gallery with all images of that comment,
							// split again from the captured string; e.g. "a.jpg,b.jpg" gives two
							// thumbnails that each open a two-image gallery.
							KJGalleryActivity.toGallery(context, img.split(","));
						}
					});

					((LinearLayout) view.findViewById(R.id.lin_img)).addView(picView);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			lin_commentz.addView(view);
		}

		WebView webView = (WebView) viewSecond.findViewById(R.id.webview);
		Tools.webViewSetting(webView);
		// The product body is HTML loaded straight from the string with no base URL.
		webView.loadDataWithBaseURL(null, goods.getContent(), "text/html", "utf-8", null);

	}

	public void getGoodInfo() {

		// The dialog is started with the same tag, "getStore", that the request uses below.
		startProgressDialog(APPlication.getApplication().requestQueue, "getStore", "请稍后..", false);
		String attrStr = webUtil.getInstance().getGoodInfo(getApplicationContext(), gid);
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "getStore", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					// A true result marks an error response: the dialog closes and goods keeps its
					// previous value.
					if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
						stopProgressDialog();
						return;
					}
					// The "data" string is parsed by fastjson into Goods; any exception here or in
					// setData is printed and the dialog still closes below.
					goods = JSON.parseObject(jsonObject.getString("data"), Goods.class);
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
				// A network error only closes the dialog; goods stays as it was.
				stopProgressDialog();
			}
		});

	}

	/**
	 * Same flow as getGoodInfo, using the seckill detail URL and the "getKillGoodInfo" tag.
	 */
	public void getKillGoodInfo() {

		startProgressDialog(APPlication.getApplication().requestQueue, "getKillGoodInfo", "请稍后..", false);
		String attrStr = webUtil.getInstance().getKillGoodInfo(getApplicationContext(), gid);
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "getKillGoodInfo", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
						stopProgressDialog();
						return;
					}
					goods = JSON.parseObject(jsonObject.getString("data"), Goods.class);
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

	/**
	 * Same flow as getGoodInfo, using the one-yuan detail URL and the "getOnyBuyGoodInfo" tag.
	 */
	public void getOnyBuyGoodInfo() {

		startProgressDialog(APPlication.getApplication().requestQueue, "getOnyBuyGoodInfo", "请稍后..", false);
		String attrStr = webUtil.getInstance().getOnyBuyGoodInfo(getApplicationContext(), gid);
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "getOnyBuyGoodInfo", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
						stopProgressDialog();
						return;
					}
					goods = JSON.parseObject(jsonObject.getString("data"), Goods.class);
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

	/**
	 * Sends gid and count to the add-cart URL; success shows a toast and changes nothing else on
	 * this page.
	 */
	public void shopCenter_addCart(String count) {
		startProgressDialog(APPlication.getApplication().requestQueue, "shopCenter_addCart", "请稍后..", false);
		String attrStr = webUtil.getInstance().shopCenter_addCart(getApplicationContext(), gid, count);
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "shopCenter_addCart", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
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
