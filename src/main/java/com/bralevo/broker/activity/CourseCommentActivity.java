/*
 * Lets the user write a new comment or edit an existing one: an overall star rating, required text
 * and photos, which are then posted to the server. Selected photos live in the shared static list
 * Bimp.tempSelectBitmap, which camera results and the album and gallery screens feed and
 * GridAdapter draws; the activity clears it on back and in onDestroy. On submit, local image files
 * are first uploaded by MyAsyncTask, whose returned data is appended to photoUrl before commit()
 * (add mode) or update() (edit mode) sends the comment. With no local files the request is sent at
 * once, and a success response opens CommentSuccessActivity and closes this screen.
 */
package com.bralevo.broker.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.bralevo.broker.bean.ImageItem;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.bean.WriteCommentBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.GridViewForScrollView;
import com.bralevo.broker.ui.dialog.ChangeImageHeadDialog;
import com.bralevo.broker.ui.dialog.ChangeImageHeadDialog.OnChangeImageHeadClickListener;
import com.bralevo.broker.utils.Bimp;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.FileUpload;
import com.bralevo.broker.utils.FileUtils;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.broker.utils.ToolLinlUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCommentActivity extends UIFragmentActivity implements OnClickListener {
    private TextView mTextView;
    /**
     * Rating changes are copied into ALLSCORE by AllScroeRatingBarListener, so the submitted score
     * is read from that field, not from the bar.
     */
    private RatingBar course_comment_zongti_ratingbar;
    private LinearLayout course_comment_add_phone_ly;
    /**
     * Made visible only in edit mode, and hidden in add mode.
     */
    private LinearLayout write_comment_tip;
    /**
     * Replaces course_comment_add_phone_ly once an image exists, either restored in edit mode or
     * returned by a successful activity result.
     */
    private GridViewForScrollView course_comment_img_gv;

    private EditText course_comment_edt;
    private String commentContent;//评论内容

    private GridAdapter adapter;

    /**
     * Static, so it is shared across instances; a new dialog is created for each upload in
     * onPreExecute.
     */
    private static ProgressDialog pd;          // 创建进度条
    private MyAsyncTask upLoadAsyncTask;       // 上传需要的异步任务

    private WriteCommentBean mWriteCommentBean;

    /**
     * Built by getListToString from images already on the server, then extended with the upload
     * response in onPostExecute; stays null when no image was ever selected.
     */
    private StringBuffer photoUrl;//照片地址，以逗号分隔

    /**
     * Sent unchanged if the user never touches the bar; otherwise it holds String.valueOf(float),
     * so a rating of 3.5 becomes "3.5".
     */
    private String ALLSCORE = "5.0";//总体评分
    private String objectId = "";//评论对象Id

    /**
     * Only the exact value "add" leads to commit(); any other value on submit goes through
     * update().
     */
    private String doType = "add";//操作类型, add update
    /**
     * Filled only in edit mode from the bean's stored image string, and copied into
     * Bimp.tempSelectBitmap as remote paths.
     */
    private List<String> imageList = new ArrayList<>();//编辑时使用的图片url集合

    /**
     * Sent as objectType when a new comment is added.
     */
    private String from = "organization";//评论的分类

    /**
     * 字符编码
     */
    private final String ENCODING = "UTF-8";
    /**
     * 图片上传的Url
     */
    private String imgUrl = HttpUtil.URL + "public2_1_0/uploadPic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_course_comment);
        initView();
    }

    /**
     * Wires the views, the rating listener, the image grid and its click handling, then reads the
     * launch extras to switch between add and edit mode and restore an existing comment.
     */
    public void initView() {
        mTextView = findViewById(R.id.title_textView);
        findViewById(R.id.left_button).setOnClickListener(this);

        course_comment_zongti_ratingbar = findViewById(R.id.course_comment_zongti_ratingbar);

        course_comment_add_phone_ly = findViewById(R.id.course_comment_add_phone_ly);
        write_comment_tip = findViewById(R.id.write_comment_tip);

        course_comment_zongti_ratingbar.setOnRatingBarChangeListener(new AllScroeRatingBarListener());

        course_comment_edt = findViewById(R.id.course_comment_edt);
        findViewById(R.id.course_comment_add_phone_img).setOnClickListener(this);//点击添加图片按钮

        findViewById(R.id.course_comment_commit_btn).setOnClickListener(this);//点击提交按钮

        course_comment_img_gv = findViewById(R.id.course_comment_img_gv);
        // update() starts a background refresh that posts back to the adapter's handler, so the
        // grid is redrawn on the main thread.
        adapter = new GridAdapter(this);
        adapter.update();
        course_comment_img_gv.setAdapter(adapter);

        course_comment_img_gv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell whose index equals the list size is the trailing add-photo cell; with
                // three images it is position 3.
                if (position == Bimp.tempSelectBitmap.size()) {
                    OnChangeImageHeadClickListener listener = new OnChangeImageHeadClickListener() {
                        @Override
                        public void getText(int status, int which) {
                            // Status 1 from the dialog means pick from the album; any other status
                            // opens the camera.
                            if (status == 1) {
                                Intent intent = new Intent(CourseCommentActivity.this, AlbumActivity.class);
                                intent.putExtra("classname", "courseComment");
                                intent.putExtra("position", "1");
                                // onActivityResult handles only TAKE_PICTURE, so after album or
                                // gallery screens the grid is refreshed by the adapter.update()
                                // call in onResume.
                                startActivityForResult(intent, TO_ALBUM_TWO);
                            } else {
                                photo();
                            }
                        }
                    };
                    ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(CourseCommentActivity.this, listener, R.style.auth_dialog);
                    Window window = changeHead.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    changeHead.show();
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay();
                    WindowManager.LayoutParams p = changeHead
                            .getWindow().getAttributes();
                    // The width is set after show(), making the bottom dialog span the full
                    // display width.
                    p.width = d.getWidth();
                    changeHead.getWindow().setAttributes(p);
                } else {
                    // Tapping an existing image opens the gallery at that index.
                    Intent intent = new Intent(CourseCommentActivity.this, GalleryActivity.class);
                    intent.putExtra("position", "courseComment");
                    intent.putExtra("ID", position);
                    startActivityForResult(intent, TO_GALLERY);
                }
            }
        });
        // 获取评论对象的id
        Intent intent = getIntent();
        // Every extra is optional; missing ones keep the field defaults, so a launch without
        // doType stays in add mode.
        if (intent.hasExtra("objectId")) {
            objectId = intent.getStringExtra("objectId");
        }

        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from");
        }
        if (intent.hasExtra("doType")) {
            doType = intent.getStringExtra("doType");
            if (doType.equals("update")) {
                mTextView.setText("编辑评论");
                //显示编辑评论提示信息
                write_comment_tip.setVisibility(View.VISIBLE);

                if (intent.hasExtra("bean")) {
                    mWriteCommentBean = (WriteCommentBean) intent.getSerializableExtra("bean");
                }

                // 回显评论内容
                if (!StringUtils.isEmpty(String.valueOf(mWriteCommentBean.getScoreAll()))) {
                    // Setting the rating also fires the rating listener, so ALLSCORE takes the
                    // stored score and an unchanged edit resubmits it.
                    course_comment_zongti_ratingbar.setRating(mWriteCommentBean.getScoreAll());
                }
                if (!StringUtils.isEmpty(mWriteCommentBean.getContent())) {
                    course_comment_edt.setText(mWriteCommentBean.getContent());
                    // Places the cursor after the restored text.
                    course_comment_edt.setSelection(mWriteCommentBean.getContent().length());
                }

                if (!StringUtils.isEmpty(mWriteCommentBean.getImage())) {
                    // Converts the stored image string into a list of URLs.
                    imageList = CommonUtils.getImageList(mWriteCommentBean.getImage());
                }

                if (!imageList.isEmpty()) {
                    // 回显添加图片内容
                    course_comment_add_phone_ly.setVisibility(View.GONE);
                    course_comment_img_gv.setVisibility(View.VISIBLE);

                    // Each URL becomes an ImageItem with a path and no bitmap; the adapter loads
                    // such paths with Picasso, and BitmapRecycled skips them.
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageItem ii = new ImageItem();
                        ii.setImagePath(imageList.get(i));
                        Bimp.tempSelectBitmap.add(ii);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // 新增评论
                mTextView.setText("写评论");

                write_comment_tip.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid on return from the album or gallery screens, which may have changed the
        // shared list.
        adapter.update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // 注销点击从相册选择的所选择的多个图片
                Bimp.tempSelectBitmap.clear();
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.course_comment_add_phone_img: // 添加图片按钮

                // Same choice dialog as the grid's add cell, but with position "2" and
                // TO_ALBUM_ONE for the album screen.
                OnChangeImageHeadClickListener listener1 = new OnChangeImageHeadClickListener() {
                    @Override
                    public void getText(int status, int which) {
                        if (status == 1) {
                            Intent intent = new Intent(CourseCommentActivity.this, AlbumActivity.class);
                            intent.putExtra("classname", "courseComment");
                            intent.putExtra("position", "2");
                            startActivityForResult(intent, TO_ALBUM_ONE);
                            overridePendingTransition(R.anim.base_slide_right_in,
                                    R.anim.base_slide_remain);
                        } else {
                            photo();
                        }
                    }
                };
                ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(this, listener1, R.style.auth_dialog);
                Window window = changeHead.getWindow();
                window.setGravity(Gravity.BOTTOM);
                changeHead.show();
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();
                WindowManager.LayoutParams p = changeHead
                        .getWindow().getAttributes();
                p.width = d.getWidth();
                changeHead.getWindow().setAttributes(p);
                break;
            case R.id.course_comment_commit_btn: // 提交按钮

                // 获取评论内容
                commentContent = course_comment_edt.getText().toString().trim();
                if (StringUtils.isEmpty(commentContent)) {
                    showToast("请输入评价内容");
                    return;
                }

                List<File> fileList = new ArrayList<File>();
                if (Bimp.tempSelectBitmap.size() > 0) {
                    for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                        // Paths containing "http" are already on the server and are not uploaded;
                        // with two remote images and one camera photo, fileList holds one file.
                        if (!Bimp.tempSelectBitmap.get(i).imagePath.contains("http")) {
                            File file = new File(Bimp.tempSelectBitmap.get(i).imagePath);
                            fileList.add(file);
                        }

                    }
                    // Rebuilt on each submit from the remote images only; upload results are added
                    // to it later.
                    photoUrl = getListToString();
                }

                // 有本地图片时先上传图片
                if (fileList.size() > 0) {
                    // The comment is sent from onPostExecute after the upload response arrives,
                    // not here.
                    upLoadPic(fileList);
                } else {
                    if (doType.equals("add")) {
                        commit();
                    } else {
                        update();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 新增评论
     */
    public void commit() {
        // Posts a new comment with the user name, object id and type, score, image list and text.
        DialogUtil.showProgressDialog(this);

        RequestParams params = new RequestParams();
        LoginUser loginUser = app.getLoginUser();
        // Falls back to the stored login user when the application object holds none.
        if (loginUser == null) {
            loginUser = LoginUserInfoUtil.getLoginUser(BMapManager.getContext());
        }
        params.put("ruankuUserName", loginUser.getRuankoUserName());
        params.put("role", "2");

        params.put("objectID", objectId);
        params.put("objectType", from);
        params.put("allscore", ALLSCORE);
        params.put("photoUrl", photoUrl);
        params.put("content", commentContent);
        HttpUtil.startHttp(this, HttpUtil.URL_ADD_COMMENT, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // Only code "0" counts as success; any other code shows the server's message and
                // keeps the screen open.
                if (code.equals("0")) {
                    Intent intent = new Intent(CourseCommentActivity.this,
                            CommentSuccessActivity.class);
                    intent.putExtra("objectId", objectId);
                    // Passes on the "name" extra this screen was launched with.
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                    AppManager.getAppManager().finishActivity();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 更新评论
     */
    public void update() {
        // Edits an existing comment, identified by the bean's id; unlike commit() it sends no
        // user, role or object fields.
        DialogUtil.showProgressDialog(this);

        RequestParams params = new RequestParams();
        params.put("commentId", mWriteCommentBean.getId());

        params.put("allscore", ALLSCORE);
        params.put("photoUrl", photoUrl);
        params.put("content", commentContent);
        // Builds the address from HttpUtil.URL plus a path, instead of using a constant as
        // commit() does.
        HttpUtil.startHttp(this, HttpUtil.URL + "/public2_1_0/updateComment", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if (code.equals("0")) {
                    Intent intent = new Intent(CourseCommentActivity.this,
                            CommentSuccessActivity.class);
                    intent.putExtra("objectId", objectId);
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                    AppManager.getAppManager().finishActivity();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 拍照
     */
    public void photo() {
        // Without an output file, the camera returns a thumbnail Bitmap in the result extras under
        // "data".
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result, including album and gallery ones, swaps the add-photo layout for
        // the grid.
        if (resultCode == RESULT_OK) {
            course_comment_add_phone_ly.setVisibility(View.GONE);
            course_comment_img_gv.setVisibility(View.VISIBLE);

            switch (requestCode) {
                case TAKE_PICTURE:
                    adapter.update();
                    // Camera photos are added only while fewer than nine images are selected.
                    if (Bimp.tempSelectBitmap.size() < 9) {
                        String fileName = String.valueOf(System.currentTimeMillis());
                        Bitmap bm = (Bitmap) data.getExtras().get("data");
                        // The bitmap is saved to a file named with the current time in
                        // milliseconds, giving it a local path that submit will upload.
                        String urlpath = FileUtils.saveFile(this, fileName, bm);
                        ImageItem takePhoto = new ImageItem();
                        takePhoto.setBitmap(bm);
                        takePhoto.setImagePath(urlpath);
                        Bimp.tempSelectBitmap.add(takePhoto);
                    }
                    break;
            }
        }
    }

    /**
     * @param files 多图上传
     */
    public void upLoadPic(List<File> files) {
        // All files go to one MyAsyncTask run and one upload request.
        Log.d("ZJM", "上传的图片数量：" + files.size());
        upLoadAsyncTask = new MyAsyncTask();
        upLoadAsyncTask.execute(files);
    }

    /**
     * 释放图片
     */
    private void BitmapRecycled() {
        // Recycles the in-memory bitmaps of local images; remote entries are skipped because
        // Picasso draws them and they carry no bitmap of their own.
        ArrayList<ImageItem> temp_bitmap = Bimp.tempSelectBitmap;
        for (int i = 0; i < temp_bitmap.size(); i++) {
            if (temp_bitmap.get(i).getImagePath().contains("http")) {
                continue;
            }
            if (temp_bitmap.get(i).getBitmap() != null) {
                temp_bitmap.get(i).getBitmap().recycle();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling must come before clearing, since the list is the only path to the bitmaps
        // here.
        BitmapRecycled();
        Bimp.tempSelectBitmap.clear();
    }

    /**
     * Request codes for startActivityForResult; only TAKE_PICTURE is handled in onActivityResult.
     */
    private static final int TO_GALLERY = 1;

    private static final int TAKE_PICTURE = 2;

    private static final int TO_ALBUM_ONE = 257;
    private static final int TO_ALBUM_TWO = 258;

    /**
     * Keeps the paths that start with the image prefix, strips it and joins them with commas. The
     * comma test compares against the full list size, so with two remote images and one local file
     * the result is "a.jpg,b.jpg,", and onPostExecute appends the upload data after it. With only
     * remote images, the last one gets no comma.
     */
    public StringBuffer getListToString() {
        StringBuffer sb = new StringBuffer();
        List<String> picListOnly = new ArrayList<String>();
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            if (Bimp.tempSelectBitmap.get(i).getImagePath()
                    .contains("http://images.example/")) {
                picListOnly.add(Bimp.tempSelectBitmap.get(i).getImagePath());
            }
        }
        for (int j = 0; j < picListOnly.size(); j++) {
            sb.append(picListOnly.get(j).replaceAll(
                    "http://images.example/", ""));
            if (j != (Bimp.tempSelectBitmap.size() - 1)) {
                sb.append(",");
            }
        }
        return sb;
    }

    /**
     * Uploads the local files in the background, shows percent progress in a dialog, and on
     * success starts commit() or update().
     */
    private class MyAsyncTask extends AsyncTask<List<File>, Long, String> {

        // 在执行实际的后台操作前被UI 线程调用：可以在该方法中做一些准备工作，如在界面上显示一个进度条
        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(CourseCommentActivity.this);

            pd.setCanceledOnTouchOutside(false);
            // Cancelling the dialog cancels the task if it has not finished.
            pd.setOnCancelListener(new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (upLoadAsyncTask != null
                            && upLoadAsyncTask.getStatus() != Status.FINISHED) {
                        Log.e("onBackPressed", "异步任务取消");
                        upLoadAsyncTask.cancel(true);
                    }

                }
            });

            pd.setMessage("开始上传，请稍后...");
            pd.show();
        }

        // 在onPreExecute()完成后立即执行，用于执行较为费时的操作，此方法将接收输入参数和返回计算结果。在执行过程中可以调用publishProgress(Progress... values)来更新进度信息；
        @Override
        protected String doInBackground(List<File>... params) {
            FileUpload.ProgressListener listener = new FileUpload.ProgressListener() {
                @Override
                public void progress(int nums) {
                    Log.i("uplpad", String.valueOf(nums));
                    publishProgress((long) nums);

                }

                @Override
                public void cumulative(long num) {
                    Log.i("uplpad", String.valueOf(num));

                }
            };
            String uploadResult = null;
            try {
                // Any exception is logged and a null result is returned, and onPostExecute then
                // does nothing after closing the dialog.
                uploadResult = FileUpload.post(imgUrl, params[0], ENCODING, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return uploadResult;

        }

        @Override
        protected void onProgressUpdate(Long... values) {
            Log.e("update", "update" + values[0]);

            pd.setMessage("已经上传了" + values[0] + "%,请稍后");

        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed before the response is parsed, whatever the outcome.
            pd.cancel();
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);

                    String code = jsonObject.optString("code");
                    // The "data" field holds the uploaded image reference or references, appended
                    // as-is to photoUrl.
                    String data = jsonObject.optString("data");
                    String msg = jsonObject.optString("msg");
                    Log.d("ZJM", "上传后返回的图片url" + data);
                    if (code.equals("0")) {
                        ToolLinlUtils.showToast(CourseCommentActivity.this, msg);

                        // photoUrl already holds the remote names, so the shared list is cleared
                        // before sending.
                        Bimp.tempSelectBitmap.clear();

                        // Appended after the trailing comma left by getListToString when remote
                        // images were also present.
                        photoUrl.append(data);

                        if (doType.equals("add")) {
                            commit();
                        } else {
                            update();
                        }

                        BitmapRecycled();
                    } else {
                        // On a failed upload the comment is not sent and the screen closes.
                        Toast.makeText(CourseCommentActivity.this, msg, Toast.LENGTH_SHORT)
                                .show();
                        Bimp.tempSelectBitmap.clear();
                        finish();
                    }
                }
            } catch (JSONException e) {
                ToastUtil.MyToast(CourseCommentActivity.this, "失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 九宫格显示详情
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        /**
         * Draws the shared image list as a grid of at most nine cells plus an add-photo cell,
         * inflating each cell once and reusing it through ViewHolder.
         */
        private LayoutInflater inflater;
        private boolean shape;

        private int selectedPosition = -1;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        /**
         * One cell per image plus the add cell, so three images give four cells; at nine images
         * the add cell is dropped and the count stays 9.
         */
        public int getCount() {
            if (Bimp.tempSelectBitmap.size() == 9) {
                return 9;
            }
            return (Bimp.tempSelectBitmap.size() + 1);
        }

        public Object getItem(int position) {
            return Bimp.tempSelectBitmap.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Reuses convertView when given, fetching its ImageView from the tag rather than looking
         * it up again.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cell after the last image shows the add-photo drawable.
            if (position == Bimp.tempSelectBitmap.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.add_photo_img));
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Server images are loaded by Picasso from their URL; local ones use the bitmap
                // kept in the ImageItem.
                if (Bimp.tempSelectBitmap.get(position).getImagePath().contains("http://images.example/")) {
                    Picasso.with(CourseCommentActivity.this).load(Bimp.tempSelectBitmap.get(position).getImagePath()).into(holder.image);
                } else {
                    holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
                }
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Created with the adapter, which is built on the main thread, so notifyDataSetChanged
         * runs there even though loading() posts from a worker thread.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Both branches post the same refresh message; when Bimp.max differs from the list size it
         * is first raised by one, so for example max 2 with three images becomes 3.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    if (Bimp.max == Bimp.tempSelectBitmap.size()) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        Bimp.max += 1;
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        }
    }

    /*--------------------------------------------------------------------------------------*/
    // 总体满意度
    class AllScroeRatingBarListener implements OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Stores the bar's value as text; setRating calls during edit mode also pass through
            // here.
            ALLSCORE = String.valueOf(rating);
        }
    }

}
