/*
 * Lets the user rate an order with stars, write a review of 5 to 200 characters and attach up to
 * five photos, then posts it all. onCreate binds the views, init reads the intent extras and
 * action wires the two buttons. The add-picture button opens PhotoSet, whose results come back to
 * onActivityResult, which crops, saves and passes each picture to uploadImage. Each uploaded
 * picture's URL becomes a thumbnail in lin_img, with the URL stored as the view's tag, and
 * comment() later reads those tags back. storePath is shared between onActivityResult and the
 * upload callbacks, which remove the saved file once the upload ends.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.fileTools;
import com.albelix.botostar.view.photoCut.PhotoSet;

import io.techery.properratingbar.ProperRatingBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_Comment_Activity extends BaseActivity {

    /**
     * Holds the JSON text of the "data" object from the last successful upload, which is passed to
     * addImg.
     */
    String imageData;
    PhotoSet photoSet;
    /**
     * The name PhotoSet uses for the picture it handles, set in init.
     */
    String filename="head_pic";
    Context context;
    /**
     * ordersn, type, gid and sid come from the intent and are sent unchanged as request parameters
     * in comment().
     */
    String ordersn;
    String type;
    String gid;
    String sid;

    /**
     * imgz and namez are the picture and name shown at the top of the screen, read from the intent
     * extras "imgz" and "name".
     */
    String imgz;
    String namez;
    int imgNum;
    public String strphone;

    @InjectView(R.id.edit)    EditText edit;
    @InjectView(R.id.lowerRatingBar)    ProperRatingBar lowerRatingBar;
    @InjectView(R.id.title)    TextView title_text;
    @InjectView(R.id.btn_next)    Button btn_next;
    @InjectView(R.id.name)    TextView name;
    @InjectView(R.id.img)    ImageView img;

    @InjectView(R.id.btn_addImag)    Button btn_addImag;

    /**
     * Each child of lin_img is one uploaded picture whose tag holds its URL. Five children block
     * further picks, and the tags build the "image" parameter.
     */
    @InjectView(R.id.lin_img)
    LinearLayout lin_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_comment);
        // Injection runs after setContentView and before init, because init writes to the bound
        // views at once.
        ButterKnife.inject(this);
        init();
        action();
    }

    private void init() {
        ordersn=getIntent().getStringExtra("ordersn");
        type=getIntent().getStringExtra("type");
        gid=getIntent().getStringExtra("gid");
        sid=getIntent().getStringExtra("sid");

        imgz=getIntent().getStringExtra("imgz");
        namez=getIntent().getStringExtra("name");

        context=this;
        title_text.setText("评价");
        btn_next.setVisibility(View.VISIBLE);
        btn_next.setText("完成");
        name.setText(namez);
        APPlication.getImageLoader().displayImage(Tools.parsePicMutil(imgz), img);
        // PhotoSet is bound to this activity, so its gallery, camera and crop results arrive in
        // onActivityResult.
        photoSet =new PhotoSet(this);
        photoSet.setFileName(filename);
    }

    private void action() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty text, then a length outside 5 to 200 characters
                // inclusive, then a rating of zero. Only input that passes all three reaches
                // comment(). For example, a 4-character review shows the length toast even when
                // stars are set.
                if(StringUtils.isEmpty(edit.getText().toString())){
                    showShortToast("评论不能为空");
                }else if(edit.getText().toString().length()<5 ||edit.getText().toString().length()>200 ){
                    showShortToast("评价长度需在5-200个字以内");
                }else {
                    if(lowerRatingBar.getRating()==0){
                        showShortToast("请输入评论星级");
                    }else {
                        comment();
                    }
                }
            }
        });
        btn_addImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With five thumbnails already in lin_img, a click does nothing; removing one
                // through its delete icon frees the slot again.
                if(lin_img.getChildCount()!=5)//最多5张图片上传
                    photoSet.showHeadChoice(null);

            }
        });
    }

    public void comment() {
        // The dialog is tagged "comment" and is closed in both the success and the error callback.
        startProgressDialog(APPlication.getApplication().requestQueue,"comment","请稍后...",false);
        String attrStr = webUtil.getInstance().order_comment(getApplicationContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("ordersn", ordersn);
        // The float rating is turned into text, so 4 stars is sent as "4.0".
        params.put("score", lowerRatingBar.getRating()+"");
        if(null==edit.getText().toString()){
            params.put("content", "");
        }else {
            params.put("content", edit.getText().toString());
        }
        params.put("type", type);
        params.put("gid", gid);
        params.put("sid", sid);
        // The "image" parameter is left out when there are no pictures. Otherwise the URLs are
        // joined in display order with a comma after each, so pictures u1 and u2 give "u1,u2,".
        if(lin_img.getChildCount()>0){
            StringBuilder stringBuilder=new StringBuilder();
            for (int i=0 ; i < lin_img.getChildCount(); i++) {
                String url=(String)lin_img.getChildAt(i).getTag();
                stringBuilder.append(url).append(",");
            }
            params.put("image", stringBuilder.toString());

        }
        webUtil.getInstance().doPostRequest(attrStr,
                "enterEvent", params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        stopProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The review counts as submitted only when FilterR.filteErrorData
                            // returns false. In that case a toast is shown and the screen closes;
                            // otherwise the screen stays open with its input intact.
                            if (!FilterR.filteErrorData(context, jsonObject)) {
                                showShortToast("提交成功");
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error only closes the dialog, so the user can tap the button
                        // again with the same input.
                        stopProgressDialog();

                    }
                });
    }





    /**
     * 处理相册选图、拍照和裁剪的结果，裁剪后的图片保存并上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 8 is a gallery pick, 7 a camera shot and 9 a finished crop; the first two both lead
        // on to cropping, a shot only when the camera was not cancelled.
        if (requestCode == 8 && data != null) {
            Uri uri = data.getData();
            photoSet.crop(uri);
        } else if (requestCode == 7 && resultCode == RESULT_OK) { // 拍照

            // The camera writes to PhotoSet's temp file, which is cropped only when hasSdcard
            // reports storage.
            if (photoSet.hasSdcard()) {
                File tempFile = photoSet.getTempFile();
                photoSet.crop(Uri.fromFile(tempFile));
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 9) {
            Bitmap bitmap = null;

            // The crop result is read from the Uri that PhotoSet holds, not from the Intent data.
            if (photoSet.getUri() != null) {
                bitmap = Tools.getBitmapFromUri(photoSet.getUri(),
                        this);
            }
            if (bitmap != null) {
                // Every cropped picture is written to the same path, picDir plus "head.jpg", and
                // any older file there is deleted first. storePath is a field so the upload
                // callbacks can remove the file afterwards.
                storePath = fileTools.getInstance(Order_Comment_Activity.this).picDir + "head.jpg";
                File f = new File(storePath);
                if (f.exists()) {
                    f.delete();
                }
                // The folder is made sure to exist before the stream opens, since FileOutputStream
                // needs it.
                fileTools.checkOrCreatePath(storePath);
                try {
                    FileOutputStream out = new FileOutputStream(storePath);
                    boolean written;
                    try {
                        written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        // Closing in finally frees the file handle even when compress throws.
                        out.close();
                    }
                    // The file is uploaded only if JPEG compression at quality 100 succeeds.
                    if (written) {
                        try {
                            uploadImage(storePath);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // If writing fails, the path is handed to removePath and nothing is uploaded.
                    photoSet.removePath(storePath);
                    e.printStackTrace();
                }

            } else {
                // With no bitmap the method returns here, before the super call below.
                return;
            }


        }
        // The super call is reached for codes 7 and 8, for other request codes, and for code 9
        // when a bitmap was read.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 把图片传到服务器上
     */
    public void uploadImage(String path) {
        // A path that fileTools.hasPath rejects shows a toast and sends no request.
        if (!fileTools.hasPath(path)) {
            Tools
                    .showToast(context, "无效图片");
            return;
        }
        RequestParams params = new RequestParams();
        String urlstr = webUtil.getInstance().uploadImage(
                context.getApplicationContext());

        if (path != null) {
            String strs[] = path.split("/");
            int length = path.split("/").length;
            // The picture is sent as the multipart body part "filedomain".
            params.addBodyParameter("filedomain", new File(path));
        }
        HttpUtils http = new HttpUtils();

        // HttpUtils sends the request asynchronously. onStart shows the "uploadImage" dialog, and
        // each outcome callback closes it.
        http.send(HttpRequest.HttpMethod.POST, urlstr, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        startProgressDialog(APPlication.getApplication().requestQueue,"uploadImage","正在上传..",false);

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String msg = responseInfo.result;
                        try {
                            stopProgressDialog();
                            // The reply must hold a top-level "data" object. If it is missing, the
                            // JSONException is printed and no thumbnail is added.
                            JSONObject jobject = new JSONObject(msg).getJSONObject("data");
                            imageData = jobject.toString();

                            if (StringUtils.isEmpty(imageData)) {
                                showShortToast("出错啦");
                                stopProgressDialog();
                                return;
                            }
                            addImg(imageData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // After a parse, including one that failed, the saved file is handed to
                        // removePath.
                        photoSet.removePath(storePath);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProgressDialog();
                        // On failure the saved file is removed and no thumbnail is added, so the
                        // picture must be chosen again.
                        photoSet.removePath(storePath);
                        showShortToast("上传失败");
                    }
                });
    }

    String storePath;



    /**
     * Inflates one thumbnail from order_comment_pic and reads its URL from the "image" key of s.
     * If s cannot be parsed, the URL stays "" and the thumbnail is still added. The tag is read by
     * comment(), and the delete icon removes this exact view, which drops its URL from the next
     * submission.
     */
    public void addImg(String s){
        final LinearLayout view= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.order_comment_pic,null);
        String imageUrl="";
        try {
            JSONObject jobject = new JSONObject(s);
            imageUrl= jobject.getString("image");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.setTag(imageUrl);
        lin_img.addView(view);
        APPlication.getApplication().getImageLoader().displayImage(imageUrl, (ImageView) view.findViewById(R.id.imgz));
        ImageView remove= (ImageView) view.findViewById(R.id.ico_delete);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_img.removeView(view);
            }
        });

    }

    /**
     * Removes the thumbnail at index i, which must be a valid child index of lin_img.
     */
    public void removeImg(int i){
        lin_img.removeViewAt(i);
    }


}
