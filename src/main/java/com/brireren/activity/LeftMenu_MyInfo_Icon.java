/*
 * Lets the user replace their avatar: a button opens an image picker, the chosen image goes to the
 * system cropper as a 100 by 100 square, and the cropped bitmap is saved and uploaded on a
 * background thread. That thread reports one result code to the main-thread handler, which shows
 * an error dialog or, on success, shows the new image, broadcasts "revise_myinfo_action" and
 * replaces the open LeftMenu_MyInfo screen with a new one before closing itself. Calls run in
 * order: onClick, picker result, startPhotoZoom, crop result, upload thread, handler. The app and
 * user fields are set in initialize and read by the upload thread.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetor.android_lejia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.User;
import com.brireren.circleview.CircleImageView;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Json_getUser;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.brireren.utils.Utils_SaveBitmapTofile;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class LeftMenu_MyInfo_Icon extends Activity implements View.OnClickListener {	
	private static final String TAG = "LeftMenu_MyInfo_Icon";
	/**
	 * MIME type given to both the picker intent and the crop intent.
	 */
	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Equals Activity.RESULT_CANCELED (0), so a cancelled picker or cropper is dropped in
	 * onActivityResult.
	 */
	private static final int NONE = 0;
	/**
	 * Request codes chain the two steps: a PHOTOZOOM result starts the cropper, and a PHOTORESOULT
	 * result starts the upload.
	 */
	private static final int PHOTOZOOM = 2; // 缩放
	private static final int PHOTORESOULT = 3;// 结果
	
	private Application_Main app;
	/**
	 * Read once in initialize; the upload takes the phone number and token from it, and it is not
	 * refreshed after app.setUser.
	 */
	private User user;
	private LinearLayout icon_back;
	private CircleImageView icon_icon;
	private ImageView icon_background;
	private Button icon_btn;
	private Bitmap background;
	
	private int scaleWidth=100;
	private int scaleHeight=100;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenu_myinfo_icon);
		//页面控件
		initViews();
		//页面初始操作
		initialize();
	}
	/**
	 * Runs on the main thread. Code 1 is success, -1 and -2 are server status codes, and -9 means
	 * the HTTP helper returned "fail"; any other code closes the progress as -9 does.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Success starts a timed chain: case 1 now, case 2 after 1000 ms, case 3 another 400
			// ms later, so this screen closes about 1.4 s after the upload succeeds.
			case 1:
				Bitmap bitmap = (Bitmap)msg.obj;
				icon_icon.setImageBitmap(bitmap);
				Intent intent = new Intent("revise_myinfo_action");
				sendBroadcast(intent);
				LeftMenu_MyInfo.instance.finish();
				handler.sendEmptyMessageDelayed(2, 1000);
				break;
			case 2:
				Intent intent1=new Intent(LeftMenu_MyInfo_Icon.this,LeftMenu_MyInfo.class);
				// The progress started in onActivityResult is closed here rather than in case 1,
				// so it stays up for the 1000 ms delay.
				SweetProgress.disProgressDialog(getApplicationContext());
				startActivity(intent1);
				overridePendingTransition(R.anim.base_slide_right_out, R.anim.base_slide_remain);
				handler.sendEmptyMessageDelayed(3, 400);
				break;
			case 3:
				finish();
				break;
			case -1:
				SweetProgress.disProgressDialog(LeftMenu_MyInfo_Icon.this);
				new SweetAlertDialog(LeftMenu_MyInfo_Icon.this,SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("上传失败,请重新登录后再试")
				.show();
				break;
			case -2:
				SweetProgress.disProgressDialog(LeftMenu_MyInfo_Icon.this);
				new SweetAlertDialog(LeftMenu_MyInfo_Icon.this,SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("上传失败,请重新登录后再试")
				.show();
				break;
			case -9:
			default:
				SweetProgress.disProgressDialog(LeftMenu_MyInfo_Icon.this);
				new SweetAlertDialog(LeftMenu_MyInfo_Icon.this,SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("网络出错,请检查网络或者稍后再试")
				.show();
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back:
			this.finish();
			break;
		case R.id.icon_icon:
			// Tapping the avatar itself has a listener but no action.
			break;
		case R.id.icon_btn:
            // The picked image comes back to onActivityResult under PHOTOZOOM with its URI in the
            // result data.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT,null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
            startActivityForResult(intent, PHOTOZOOM);
			break;
		}
	}
	@Override
	protected void onActivityResult(final int requestCode,int resultCode,Intent data) {
		// A cancel or a result with no data returns before super.onActivityResult is called.
		if(resultCode == NONE)
			return;
		// 发送照片给系统裁剪
		if(data==null)
			return;
		if (requestCode == PHOTOZOOM) {
			startPhotoZoom(data.getData());
		}
		// 读取相册缩放图片
		if (requestCode == PHOTORESOULT) {
			// The cropper returns the bitmap inside the extras under "data", because
			// startPhotoZoom asks for return-data.
			Bundle extras = data.getExtras();
			if (extras != null) {
				// Shown before the thread starts; each branch below posts one code, and every code
				// except 1 and 2 closes it at once.
				SweetProgress.showProgressDialog(this);
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap photo = extras.getParcelable("data");
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);// (0-100)压缩文件  
						String name="avatar.jpg";
						// The cropped bitmap is written to a file named avatar.jpg by the helper,
						// and that file is what gets uploaded.
						File file = Utils_SaveBitmapTofile.saveBitmapTofile(name, photo,user);
						// When the file can't be saved, nothing is uploaded and code 0 closes the progress.
						if(file==null){
							handler.sendEmptyMessage(0);
						}else{
							Log.i(TAG, "uploadFile");
							String url = Tool_Url.getUrlUpdateuseravatar();
							String phonenumber = user.getPhoneNumber();
							String token = user.getToken();
							String jsonstring = Utils_Http.uploadAvatar(url, phonenumber, token, file);
							// The helper returns the literal "fail" when the request fails;
							// anything else is parsed as JSON with a "status" field.
							if(jsonstring.equals("fail")){
								handler.sendEmptyMessage(-9);
							}
							else{
								int status = Tool_Json_getStatus.getStatus("status", jsonstring);
								if(status==1){
									// The "user" object from the response replaces the
									// application's login user, so other screens read the new
									// avatar from it.
									User loginuser = Tool_Json_getUser.getUser("user", jsonstring);
									app.setUser(loginuser);
									Message msg = Message.obtain(handler);
									msg.what=1;
									// The bitmap travels in msg.obj so the main thread can show it
									// without loading it again.
									msg.obj=photo;
									handler.sendMessage(msg);
								}
								else{
									// Any status other than 1 is posted as the message code. Only
									// -1 and -2 have a case; the others go to default.
									handler.sendEmptyMessage(status);
								}
							}
						}
					}
				}).start();
				
			}
			else{
				Toast.makeText(this, "获取图片失败,请重新选择", Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	// 调用系统裁剪头像
	public void startPhotoZoom(Uri uri) {
		// Aspect 1 by 1 and output 100 by 100 mean the returned bitmap is a 100 by 100 pixel
		// square.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY : 裁剪图片宽高
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		// Makes the cropper put the bitmap into the result extras rather than only writing it to a
		// URI.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}
	//页面初始操作
	private void initialize() {
		app=(Application_Main) getApplication();
		// getLoginUser must return a user here, since getAvatar is called on it straight away.
		user=app.getLoginUser();
		ImageLoader imageloader=ImageLoader.getInstance();
		imageloader.displayImage(user.getAvatar(), icon_icon);
	}

	//页面控件
	private void initViews() {
		icon_back=(LinearLayout) findViewById(R.id.icon_back);
		icon_icon=(CircleImageView) findViewById(R.id.icon_icon);
		icon_background=(ImageView) findViewById(R.id.icon_background);
		icon_btn=(Button) findViewById(R.id.icon_btn);
		
		// The background image gets no listener, so only these three views reach onClick.
		icon_back.setOnClickListener(this);
		icon_icon.setOnClickListener(this);
		icon_btn.setOnClickListener(this);
	}
}
