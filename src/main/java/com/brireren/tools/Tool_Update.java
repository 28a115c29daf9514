/*
 * Checks a server for a newer app version, asks the user, downloads the package to external
 * storage and hands it to the system installer after a signature check. checkUpdate fetches the
 * version record on a background thread and posts a message code to the handler, which shows the
 * notice dialog, the download dialog or a toast on the thread that built this object. Confirming
 * the notice opens the download dialog, which starts the download thread; that thread posts
 * progress and finish messages, and the finish message triggers installApk. The softVersion,
 * savePath, progress and cancelUpdate fields are shared between these threads and dialogs.
 */
package com.brireren.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.android_lejia.R;
import com.brireren.bean.SoftVersion;
import com.brireren.others.CircleProgressBar;
import com.brireren.utils.Utils_Http;
import com.brireren.utils.Utils_getAppVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class Tool_Update {
	
	/**
	 * Set by checkUpdate; 0 lets the up-to-date toast appear, any other value keeps an up-to-date
	 * result silent.
	 */
	private int type = 0;
	private Context context = null;
	
	private SoftVersion softVersion = null;
	
	private AlertDialog alertDialog_Notice = null;
	private AlertDialog alertDialog_Download = null;
	
	private CircleProgressBar circleProgressBar = null;
	
	private static final int SHOW_UPDATE_DIALOG = 0;
	private static final int DOWNLOAD = 5;
	private static final int DOWNLOAD_FINISH = 6;
	
	/**
	 * Set by either cancel button; the download loop checks it after each written chunk and stops
	 * once it is true.
	 */
	private boolean cancelUpdate = false;

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * constructs Tool_Update, which must have one for the dialogs and toasts to work. Codes: 0
	 * notice, 1 direct download, -9 check failed, 5 progress, 6 finished, -1 already latest.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case SHOW_UPDATE_DIALOG:
				showNoticeDialog();
				break;
			case 1:
				showDownloadDialog();
				break;
			case -9:
				Toast.makeText(context, "检查更新失败,请检查网络或者稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case DOWNLOAD:
				// Reads the progress field written by the download thread; circleProgressBar is
				// set once showDownloadDialog has run.
				circleProgressBar.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				installApk();
				break;
			case -1:
				if(type==0){
					Toast.makeText(context, "当前已为最新的版本!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			
		};
	};
	
	private String savePath = null;
	private int progress;
	
	public Tool_Update(Context context) {
		this.context = context;
		this.softVersion = null;
	}
	
	public void checkUpdate(int type){
		this.type = type;
		
		new Thread(){
			public void run() {
				
				String url = Tool_Url.getUrlGetthelatestandroidstudentversion();
				
				String jsonString = Utils_Http.getStringByGet(url);
				
				// A reply equal to "fail" is treated as a failed request; it and a missing version
				// both clear softVersion and post -9.
				if (!jsonString.equals("fail")) {
					softVersion = Tool_Json_getSoftVersion.getSoftVersion("softVersion", jsonString);
					// A reply without the version object or its version counts as a failed check.
					if (softVersion != null && softVersion.getVersion() != null && !softVersion.getVersion().isEmpty()) {
						// Forced path: a server version of at least 0.4 with an installed version
						// of at most 0.2 skips the notice and opens the download dialog at once,
						// e.g. server 0.5 and app 0.2 post 1. Both strings are parsed as doubles
						// here.
						if(Double.valueOf(softVersion.getVersion())>=0.4&& Double.valueOf(Utils_getAppVersion.getAppVersionName(context))<=0.2){
							handler.sendEmptyMessage(1);
						}else {  
							///比较是不是最新的版本.
							if (!Utils_getAppVersion.getAppVersionName(context).equals(softVersion.getVersion()))	
							{
								// Outside the forced path versions are compared as strings, so any
								// textual difference posts 0: server 0.3 and app 0.2 show the
								// notice, while equal strings post -1.
								handler.sendEmptyMessage(SHOW_UPDATE_DIALOG);
							}else {
								handler.sendEmptyMessage(-1);
							}
						}
					}else {
						softVersion = null;
						handler.sendEmptyMessage(-9);
					}
				}else {
					softVersion = null;
					handler.sendEmptyMessage(-9);
				}
			};
		}.start();
	}
	
	/**
	 * show() comes before setContentView so the custom layout replaces the default content
	 * AlertDialog installs when shown; the title and body come from softVersion.
	 */
	private void showNoticeDialog(){
		alertDialog_Notice = new AlertDialog.Builder(context).create();
		alertDialog_Notice.show();
		alertDialog_Notice.getWindow().setContentView(R.layout.dialog_showupdate);
		
		TextView title = (TextView) alertDialog_Notice.getWindow().findViewById(R.id.showupdate_title);
		TextView content = (TextView) alertDialog_Notice.getWindow().findViewById(R.id.showupdate_content);
		
		Button btn_confirm = (Button) alertDialog_Notice.getWindow().findViewById(R.id.showupdate_confirm);
		Button btn_cancel = (Button) alertDialog_Notice.getWindow().findViewById(R.id.showupdate_cancel);
		
		title.setText("最新版本号:"+softVersion.getSoftVersionid());
		content.setText(softVersion.getDetail());
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog_Notice.dismiss();
				// The flag only matters once a download thread is running.
				cancelUpdate = true;
			}
		});
		
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opening the download dialog also starts the download.
				showDownloadDialog();
				alertDialog_Notice.dismiss();
			}
		});
		
	}
	
	/**
	 * Keeps the dialog's CircleProgressBar in a field so DOWNLOAD messages can update it.
	 */
	private void showDownloadDialog(){
		alertDialog_Download = new AlertDialog.Builder(context).create();
		alertDialog_Download.show();
		alertDialog_Download.getWindow().setContentView(R.layout.dialog_showprogressbar);
		
		Button btn_cancel = (Button) alertDialog_Download.getWindow().findViewById(R.id.showprogress_cancel);
		circleProgressBar = (CircleProgressBar)alertDialog_Download.getWindow().findViewById(R.id.showprogress_progressbar);
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelUpdate = true;
				alertDialog_Download.dismiss();
			}
		});
		// Started once the dialog exists, since the download thread dismisses it when it ends.
		downloadApk();
	}

	private void downloadApk() {
		
		new downloadApkThread().start();
	}
	
	
	/**
	 * Streams the file at softVersion's URL into LeJia/Datas on external storage in 1 KB reads,
	 * posting a progress message after each read.
	 */
	private class downloadApkThread extends Thread{
		public void run() {
			
			HttpURLConnection httpURLConnection = null;
			
			try
			{
				String sdpath = Environment.getExternalStorageDirectory()
						+ "/";
				// installApk later rebuilds the file path from this field.
				savePath = sdpath + "LeJia/Datas";
				URL url = new URL(softVersion.getUrl());

				// 创建连接
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.connect();

				// 获取文件大小
				int length = httpURLConnection.getContentLength();
				// 创建输入流
				InputStream is = httpURLConnection.getInputStream();

				File file = new File(savePath);
				// 判断文件目录是否存在
				if (!file.exists()) {
					file.mkdirs();
				}
				File apkFile = new File(savePath, "android_lejiaying.apk");
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				// 缓存
				byte buf[] = new byte[1024];
				// 写入到文件中
				do {
					// Progress is count over Content-Length as a percent, e.g. 512000 of 1024000
					// bytes gives 50.
					int numread = is.read(buf);
					count += numread;
					// 计算进度条位置
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					handler.sendEmptyMessage(DOWNLOAD);
					// A non-positive read means the stream ended; DOWNLOAD_FINISH then runs
					// installApk on the handler thread.
					if (numread <= 0) {
						// 下载完成
						handler.sendEmptyMessage(DOWNLOAD_FINISH);
						break;
					}
					// 写入文件
					fos.write(buf, 0, numread);
				} while (!cancelUpdate);// 点击取消就停止下载.
				fos.close();
				is.close();
			}catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Reached after completion, cancellation or an IOException, so the progress dialog
				// closes in each of these cases.
				alertDialog_Download.dismiss();
				
				if (httpURLConnection != null)
				{
					try
					{
						httpURLConnection.getInputStream().close();
					}catch(IOException e)
					{
						e.printStackTrace();
					}
				}
				
			}		
		};
	}
	
	/**
	 * Starts the installer only for an existing file whose package name and signatures match this
	 * app; a mismatching file is deleted.
	 */
	private void installApk() {
		File apkfile = new File(savePath, "android_lejiaying.apk");
		if (!apkfile.exists()) {
			return;
		}
		if (!isSignedLikeThisApp(apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);

	}

	/**
	 * True only when the archive parses with at least one signature, declares this app's package
	 * name, and its signature array equals the installed one element by element in order; an
	 * unknown installed package gives false.
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
				return false;
			}
			if (!context.getPackageName().equals(archiveInfo.packageName)) {
				return false;
			}
			PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	
	
}
