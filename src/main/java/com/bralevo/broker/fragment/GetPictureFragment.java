/*
 * Lets the user take a photo or pick one from the gallery inside a dialog fragment, and reports
 * the outcome to an OnGetPictureListener. newInstance stores the source choice in the arguments.
 * onCreate builds the CropParams, prepares cache file URIs and, only on a fresh instance, launches
 * the camera or gallery intent through CropHelper. Activity results go back to CropHelper with
 * this fragment as the CropHandler. The callbacks then report success as onComplete and cancel or
 * failure as onCancel, dismissing the dialog each time.
 */
package com.bralevo.broker.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.broker.photopick.CropHandler;
import com.bralevo.broker.photopick.CropHelper;
import com.bralevo.broker.photopick.CropParams;
import com.bralevo.broker.utils.URIUtils_Lin;
import com.bralevo.shop.mobile.broker.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 获取照片
 * 
 * @ClassName: GetPictureFragment
 */
@SuppressLint("InflateParams")
public class GetPictureFragment extends DialogFragment implements
		CropHandler {

	/**
	 * Set in the success callbacks by turning a file URI into a File. If that throws
	 * URISyntaxException it keeps its earlier value, which starts as null.
	 */
	private File mCurrentPhotoFile;

	/**
	 * Values meant for the type argument of newInstance.
	 */
	public static final int TYPE_OTHER = 2;

	public static final int TYPE_REGIST = 22;

	private OnGetPictureListener onGetPictureListener;

	public GetPictureFragment(OnGetPictureListener onGetPictureListener) {
		super();
		this.onGetPictureListener = onGetPictureListener;
	}

	/**
	 * Needed so the framework can recreate the fragment from its arguments. Such an instance has a
	 * null listener until setOnGetPictureListener is called, which is why each callback checks for
	 * null.
	 */
	public GetPictureFragment() {
		super();
	}

	/**
	 * 
	 * @param type
	 *            图片类型
	 * @param isTake
	 *            是否拍照
	 */
	public static GetPictureFragment newInstance(int type, boolean isTake,
			OnGetPictureListener onGetPictureListener) {

		// The source choice goes into the arguments Bundle so it survives recreation. The listener
		// is only a field and does not.
		GetPictureFragment fragment = new GetPictureFragment(
				onGetPictureListener);
		Bundle b = new Bundle();
		b.putInt("type", type);
		b.putBoolean("isTake", isTake);
		fragment.setArguments(b);

		return fragment;
	}

	/**
	 * Precondition: the arguments must have been set, as newInstance does, otherwise
	 * getArguments() returns null.
	 */
	private int getPictureType() {
		return getArguments().getInt("type");
	}

	private boolean isTake() {
		return getArguments().getBoolean("isTake");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        // Must exist before startCamera or getFromPictureHome runs below, since both write its
        // flags.
        mCropParams = new CropParams(getActivity());

		// 检查缓存文件夹
		initCacheFolder();
		// 创建保存截图后的文件命名
		imageUri = Uri.parse("file://" + URIUtils_Lin.URI_PIC + "/"
				+ System.currentTimeMillis() + ".jpg");
		// 检查缓存文件夹
		initCacheFolder();

		// The picker starts from onCreate, so it opens once per fresh instance (not on recreation),
		// before any view exists.
		if (savedInstanceState == null) {
			// true opens the camera and false opens the gallery. The type argument plays no part
			// in this choice.
			if (isTake()) {
				// 相机
				startCamera();
			} else {
				// 相册
				getFromPictureHome();
			}
		}
	}

	// 缓存文件夹可用时设置图片路径，否则关闭
	private void initCacheFolder() {
		// If the check fails, the dialog is dismissed and picUri stays null.
		if (URIUtils_Lin.checkCacheFolder()) {
			picUri = Uri.parse("file://" + URIUtils_Lin.URI_PIC + "/t001.jpg");
		} else {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so layout parameters on the XML root element are not applied.
		View layout = inflater
				.inflate(R.layout.fragment_get_picture, null);
		return layout;
	}

	private static final int TACK_PICTURE = 2;
	private static final int CHOOSE_BIG_PICTURE = 1;

	private Uri picUri;
	private Uri imageUri;

	// 调用系统相机
	private void startCamera() {
        // Both flags are set on the shared params before the intent is built. getFromPictureHome
        // sets the same pair.
        mCropParams.enable = true;
        mCropParams.compress = true;
        Intent intent = CropHelper.buildCameraIntent(mCropParams);
        // CropHelper.handleResult receives its own request codes back in onActivityResult; the
        // TACK_PICTURE and CHOOSE_BIG_PICTURE constants are not used for this.
        startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
	}

	private void getFromPictureHome() {
        mCropParams.enable = true;
        mCropParams.compress = true;
        Intent intent = CropHelper.buildGalleryIntent(mCropParams);
        // A launch failure here, such as no app handling the intent, is caught and only logged.
        // The dialog stays open.
        try {
            startActivityForResult(intent, CropHelper.REQUEST_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Package-private. Created in onCreate and handed to CropHelper through getCropParams.
     */
    CropParams mCropParams;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including those for requests started by handleIntent, is passed to
        // CropHelper with this fragment as its handler.
        CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	public OnGetPictureListener getOnGetPictureListener() {
		return onGetPictureListener;
	}

	public void setOnGetPictureListener(
			OnGetPictureListener onGetPictureListener) {
		this.onGetPictureListener = onGetPictureListener;
	}

	/**
	 * onComplete receives the image URI. onCancel covers both user cancellation and failure.
	 */
	public interface OnGetPictureListener {
		void onComplete(Uri uri);

		void onCancel();
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		Log.d("GetPictureFragment", "------------------------uri ==  " + uri);
		try {
			// The File is built from imageUri, the timestamped target made in onCreate, while the
			// listener receives the uri argument.
			mCurrentPhotoFile = new File (new URI (imageUri.toString()));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		if (mCurrentPhotoFile != null && onGetPictureListener != null) {
			onGetPictureListener.onComplete(uri);
		}
		// Dismissed on every path, whether or not the listener was told.
		dismiss();
	}

	@Override
	public void onCompressed(Uri uri) {
		try {
			mCurrentPhotoFile = new File(new URI(uri.toString()));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		if (mCurrentPhotoFile != null && onGetPictureListener != null) {
			onGetPictureListener.onComplete(uri);
		}
		dismiss();
	}

	@Override
	public void onCancel() {
		if (onGetPictureListener != null) {
			onGetPictureListener.onCancel();
		}
		dismiss();
	}

	@Override
	public void onFailed(String message) {
		if (onGetPictureListener != null) {
			// The failure message is dropped, so the listener sees a failure exactly like a
			// cancel.
			onGetPictureListener.onCancel();
		}
		dismiss();
	}

	/**
	 * Lets CropHelper start a follow-up activity from this fragment, so its result also comes back
	 * through onActivityResult. Launch errors are only logged.
	 */
	@Override
	public void handleIntent(Intent intent, int requestCode) {
		Log.e("GetPictrueFragment","-------------------------------handleIntent");
		try {
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}
}
