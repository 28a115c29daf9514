/*
 * Lets the logged-in user write a text post with at most one attached picture and send it to a
 * server. Tapping the first grid cell opens a bottom popup whose photo button starts the gallery
 * picker. onActivityResult compresses the chosen image, saves it as a file into list_File and
 * appends its bitmap to imageItem, which is the grid's data source. The publish button encodes the
 * text and posts it with list_File on a background thread. That thread hands the parsed status to
 * the main-thread handler, which closes the progress dialog and shows the outcome.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.Toast;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetalertdialog.SweetAlertDialog.OnSweetClickListener;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.User;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_CompressBitmap;
import com.brireren.utils.Utils_Http;
import com.brireren.utils.Utils_SaveBitmapTofile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***********************************
 * SendMoments
 * *********************************/
public class Activity_SendMoments extends Activity implements OnClickListener {
	private Button sendmoments_confirm;
	private EditText sendmoments_edittext;
	private View parentView;
	private Application_Main app;
	private User user;
	// 图片
	private GridView sendmoments_gridView;
	private Bitmap addPic;// 加号图标
	/**
	 * Request code given to startActivityForResult in addImg and checked again in onActivityResult
	 * so that only the gallery result is handled.
	 */
	private final int IMAGE_OPEN = 1;// 打开图片的请求码
	private String pathImage;// 选择图片路径
	private SimpleAdapter simpleAdapter;// 适配器
	/**
	 * Each entry maps "itemImage" to the Bitmap shown and "pathImage" to its source path; index 0
	 * holds the plus tile, so a size of 2 means one picture is already attached.
	 */
	private ArrayList<HashMap<String, Object>> imageItem;// 适配器数据源
	private PopupWindow popupWindow;// / 弹出框
	private RelativeLayout popupwindow_moments_parent;
	private LinearLayout ll_popup;
	// 上传数据
	private LinearLayout sendmoments_back;// 返回按钮
	/**
	 * Stays null until a picture is picked, so a text-only post passes null to publishMoments;
	 * onActivityResult creates the list on the first pick.
	 */
	private List<File> list_File;
	/**
	 * Kept in a field because the upload thread started in onClick reads it after onClick has
	 * returned.
	 */
	private String content;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept because showAtLocation needs it as the anchor for the popup.
		parentView = getLayoutInflater().inflate(R.layout.activity_sendmoments,
				null);
		setContentView(parentView);
		// initViews must run first, since initialize sets the listener and adapter on
		// sendmoments_gridView, which initViews looks up.
		initViews();
		initialize();
	}

	private void initialize() {
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		list_File = null;
		// 初始化popupWindow控制
		popupWindow = new PopupWindow(Activity_SendMoments.this);
		View PopupWindowView = getLayoutInflater().inflate(
				R.layout.popupwindow_moments, null);
		popupwindow_moments_parent = (RelativeLayout) PopupWindowView
				.findViewById(R.id.popupwindow_moments_parent);
		ll_popup = (LinearLayout) PopupWindowView
				.findViewById(R.id.popupwindow_moments_popup);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// The background drawable, together with focusable and outside-touchable, lets a touch
		// outside the popup close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(PopupWindowView);
		Button bt1 = (Button) PopupWindowView
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt2 = (Button) PopupWindowView
				.findViewById(R.id.item_popupwindows_cancel);
		// 对PopupWindow进行响应事件
		// 点击空白区域和取消区域则关闭PopupWindow
		popupwindow_moments_parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Each close path also clears the slide-in animation that was started on ll_popup
				// when the popup opened.
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picked image arrives later in onActivityResult; the popup is closed right
				// after the picker is launched.
				addImg();
				popupWindow.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// 加号图标初始化
		addPic = BitmapFactory.decodeResource(getResources(),
				R.drawable.gridview_addpic);
		// The list starts with only the plus tile, so the grid first shows a single cell at
		// position 0.
		imageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("itemImage", addPic);
		hashMap.put("pathImage", "add_pic");// 加号图片的路径用 "add_pic" 标记
		imageItem.add(hashMap);
		// 创建适配器
		simpleAdapter = new SimpleAdapter(this, imageItem,
				R.layout.gridview_item_addpic, new String[] { "itemImage" },
				new int[] { R.id.gridview_addpic });
		// 对适配器进行设置
		simpleAdapter.setViewBinder(new ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				// SimpleAdapter cannot bind a Bitmap to an ImageView by itself, so this binder
				// sets it directly and returns true; returning false leaves other values to the
				// default binding.
				boolean bool = false;
				if (view instanceof ImageView && data instanceof Bitmap) {
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap((Bitmap) data);
					bool = true;
				}
				return bool;
			}
		});
		sendmoments_gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// 判断是否为添加图片
				if (imageItem.size() >= 2) {
					// The plus tile plus one picture gives a size of 2, so after one pick any tap
					// on either cell lands here and only shows the one-picture limit.
					Toast.makeText(Activity_SendMoments.this, "上传的图片仅限一张",
							Toast.LENGTH_SHORT).show();
				} else {
					// Below the limit, only the plus tile at position 0 opens the popup.
					if (position == 0) {
						// 启动动画
						ll_popup.startAnimation(AnimationUtils.loadAnimation(
								Activity_SendMoments.this,
								R.anim.activity_translate_in));
						popupWindow.showAtLocation(parentView, Gravity.BOTTOM,
								0, 0);
					}
				}
			}
		});
		// A transparent selector hides the default highlight on tapped cells.
		sendmoments_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		sendmoments_gridView.setAdapter(simpleAdapter);
	}

	// ****************************************
	// 添加图片
	// *****************************************
	private void addImg() {
		// 启动一个意图，打开图库
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, IMAGE_OPEN);
	}

	// ******************************************************
	// 初始化控件
	// *******************************************************
	private void initViews() {
		sendmoments_confirm = (Button) findViewById(R.id.sendmoments_confirm);
		sendmoments_edittext = (EditText) findViewById(R.id.sendmoments_edittext);
		sendmoments_back = (LinearLayout) findViewById(R.id.sendmoments_back);
		sendmoments_gridView = (GridView) findViewById(R.id.sendmoments_gridView);
		sendmoments_confirm.setOnClickListener(this);
		sendmoments_back.setOnClickListener(this);
	}

	// ！！！！！！！！！！！！！！！！！！！
	// 点击事件监听
	// ！！！！！！！！！！！！！！！！！！
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendmoments_back:// 返回
			finish();
			break;
		case R.id.sendmoments_confirm:// 发布
			// Trimmed text; an input of only spaces becomes empty and is refused below before any
			// network work.
			content = sendmoments_edittext.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				new SweetAlertDialog(Activity_SendMoments.this,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("请填写内容!").show();
			} else {
				// 显示进度框
				SweetProgress.showProgressDialog(Activity_SendMoments.this);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// If encoding throws, contentUTF8 stays null and is still passed to
						// publishMoments.
						String contentUTF8 = null;
						try {
							contentUTF8 = URLEncoder
									.encode(content, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// This network call runs off the main thread and sends the user's phone
						// number and token with the encoded text and any attached files.
						String jsonString = Utils_Http.publishMoments(
								Tool_Url.getUrlPublishstatus(),
								user.getPhoneNumber(), user.getToken(),
								contentUTF8, list_File);
						// The literal "fail" marks a failed request; any other reply is parsed for
						// its "status" number, which becomes msg.what.
						if (!jsonString.equals("fail")) {
							int status = Tool_Json_getStatus.getStatus(
									"status", jsonString);
							// 向主线程发送消息
							handler.sendEmptyMessage(status);
						} else {
							// -9 is the value the handler maps to the network-error dialog.
							handler.sendEmptyMessage(-9);
						}
					}
				}).start();
			}
			break;
		}
	}

	// ************************************************
	// 打开图片
	// ************************************************
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick does nothing, so the grid and list_File stay as they were.
		if (resultCode == RESULT_CANCELED) {
			// 取消图片
		} else {
			// A result that is not a cancel but has no Intent is treated as a failed pick.
			if (data == null) {
				Toast.makeText(Activity_SendMoments.this, "获取图片失败!请重新选择图片",
						Toast.LENGTH_SHORT).show();
			} else {
				if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {
					// 获取Uri
					Uri uri = data.getData();
					// 对URL进行检查
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						// 查询选择图片
						Cursor cursor = getContentResolver().query(uri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						// 返回 null
						if (cursor == null) {
							// A null cursor means the provider returned nothing for this URI.
							Toast.makeText(Activity_SendMoments.this,
									"获取图片失败!请重新选择图片", Toast.LENGTH_SHORT)
									.show();
						} else {
							// 将游标移至开头; an empty cursor or one without the column gives no path
							int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							// 检查路径
							String path = cursor.moveToFirst() && column != -1 ? cursor.getString(column) : null;
							// The cursor is closed as soon as the path is read; if the path is
							// empty, nothing more happens and no toast is shown.
							cursor.close();
							pathImage = path;
							if (!TextUtils.isEmpty(pathImage)) {
								// The same compressed bitmap is both saved to a file for upload
								// and shown in the grid.
								Bitmap addbmp = Utils_CompressBitmap
										.compressImageFromFile(pathImage);
								if (addbmp != null) {
									// 将压缩后的bitmap转为file
									if (list_File == null) {
										list_File = new ArrayList<File>();
									}
									// The file name uses the current list size, so the first
									// picture is saved as uploadFile0.jpg; the save runs on the
									// main thread.
									list_File.add(Utils_SaveBitmapTofile
											.saveBitmapTofile(
													"uploadFile"
															+ list_File.size()
															+ ".jpg", addbmp,
													user));
									// 创建Map对象
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("itemImage", addbmp);
									map.put("pathImage", pathImage);
									// Appended after the plus tile, which keeps it at position 0
									// and brings the size to 2, the limit checked on the next tap.
									imageItem.add(map);
									// 创建适配器
									simpleAdapter = new SimpleAdapter(this,
											imageItem,
											R.layout.gridview_item_addpic,
											new String[] { "itemImage" },
											new int[] { R.id.gridview_addpic });
									// 对适配器进行设置
									simpleAdapter
											.setViewBinder(new ViewBinder() {
												@Override
												public boolean setViewValue(
														View view, Object data,
														String textRepresentation) {
													if (view instanceof ImageView
															&& data instanceof Bitmap) {
														ImageView imageView = (ImageView) view;
														imageView
																.setImageBitmap((Bitmap) data);
														return true;
													} else {
														return false;
													}
												}
											});
									sendmoments_gridView
											.setAdapter(simpleAdapter);
									simpleAdapter.notifyDataSetChanged();
									// Cleared so the path of this pick is not kept once it has
									// been added.
									pathImage = null;
								} else {
									// Compression returned null, so nothing is added and list_File
									// is unchanged.
									Toast.makeText(Activity_SendMoments.this,
											"获取图片失败!请重新选择图片",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					} else {
						// 对uri路径检查失败
						Toast.makeText(Activity_SendMoments.this, "获取图片失败!请重新选择图片",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	// ####################################
	// 处理发布结果
	// ####################################
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what carries the server status: 1 shows success, -1 and -2 ask the user to log
			// in again, and -9 reports a network error; any other value falls through with no
			// action.
			switch (msg.what) {
			case 1:
				// Each handled case first closes the progress dialog opened in onClick.
				SweetProgress
						.disProgressDialog(Activity_SendMoments.this.getApplicationContext());
				new SweetAlertDialog(Activity_SendMoments.this,
						SweetAlertDialog.SUCCESS_TYPE).setTitleText("OK!")
						.setContentText("提交成功!")
						.setConfirmClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								// The screen closes only after the user confirms, so the success
								// dialog stays until it is tapped.
								finish();
							}
						}).show();
				break;
			case -1:
				SweetProgress
						.disProgressDialog(Activity_SendMoments.this.getApplicationContext());
				new SweetAlertDialog(Activity_SendMoments.this,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("提交失败,请重新登录后再试").show();
				break;
			case -2:
				SweetProgress
						.disProgressDialog(Activity_SendMoments.this.getApplicationContext());
				new SweetAlertDialog(Activity_SendMoments.this,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("提交失败,请重新登录后再试").show();
				break;
			case -9:
				SweetProgress
						.disProgressDialog(Activity_SendMoments.this.getApplicationContext());
				new SweetAlertDialog(Activity_SendMoments.this,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("网络出错,请检查网络或者稍后再试").show();
				break;
			}
		}
	};
}
