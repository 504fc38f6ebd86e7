/*
 * Runs the teacher's screen for writing and posting a homework assignment. onCreate fetches the
 * class and subject lists, and each list is handed to a picker activity whose choice comes back
 * through onActivityResult. Photos come from the camera or gallery through TakePhoto. takeSuccess
 * shows each photo in the grid at once and encodes it to Base64 on a background thread into the
 * shared imageBase64List. The commit button checks the chosen class, the subject and the text,
 * then uploadHomework waits for the last encoding thread before it sends everything in one
 * request.
 */
package com.company.lepay.ui.activity.teacher;

import okhttp3.Headers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.ClassName;
import com.company.lepay.model.entity.EditHomeworkRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Subject;
import com.company.lepay.ui.adapter.teacher.PhotoGridAdapter;
import com.company.lepay.ui.util.ClickUtil;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.widget.MyGridView;
import com.company.lepay.util.StorageUtils;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import permission.PermissionHelper;
import permission.callback.PermissionCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HomeworkEditActivity extends BasicActivity implements TextWatcher, TakePhoto.TakeResultListener,
		InvokeListener {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title_mid)
	TextView tvTitleMid;
	@BindView(R.id.tv_title_right)
	TextView tvTitleRight;
	@BindView(R.id.tv_class_name)
	TextView tvClassName;
	@BindView(R.id.tv_course_name)
	TextView tvCourseName;
	@BindView(R.id.edit_reason)
	EditText editReason;
	@BindView(R.id.tv_count)
	TextView tvCount;
	@BindView(R.id.listView)
	MyGridView listView;
	
	/**
	 * Backs the photo grid; the grid's last cell is the one that opens the picker.
	 */
	PhotoGridAdapter adapter;
	
	
	/**
	 * Set up in onCreate and fed both onActivityResult and the saved state, so capture and gallery
	 * results reach takeSuccess.
	 */
	TakePhoto takePhoto;
	Uri imageUri; //图片路径
	/**
	 * Kept only while TakePhoto waits on a runtime permission, so onRequestPermissionsResult can
	 * resume that call.
	 */
	InvokeParam invokeParam;
	
	/**
	 * Start empty in initData and are replaced only when the server returns a non-null list.
	 */
	private List<ClassName> classNames;
	private List<Subject> subjects;
	private List<String> imageBase64List;
	/**
	 * Text limit enforced in onTextChanged and shown in the counter as "len/200".
	 */
	private int maxReasonLength = 200;
	/**
	 * Set from the picker results and read by uploadHomework; the label check in submitHomework is
	 * what guards them.
	 */
	private ClassName selectedClass;
	private Subject selectedSubject;
	private String imagePath;
	/**
	 * Newest encoding thread; each new one joins the one before it, so waiting on this one waits
	 * for them all.
	 */
	private Thread imageThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_edit);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ButterKnife.bind(this);
		
		initTitleBar();
		initData();
		
		// The adapter is created after this request is enqueued, but the callback does not touch
		// it, so the order is harmless.
		loadHomeworkInfo();
		adapter = new PhotoGridAdapter(this);
		listView.setAdapter(adapter);
		takePhoto = new TakePhotoImpl(this, this);
		takePhoto.onCreate(savedInstanceState);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the last cell acts. Six cells is treated as full and blocks the picker with
				// a toast.
				if (position == adapter.getCount() - 1) {
					if (adapter.getCount() == 6) {
						ToastHelper.getInstance(HomeworkEditActivity.this).show("最多只能添加5张图片");
					} else {
						showImagePicker();
					}
				}
			}
		});
	}
	
	private void loadHomeworkInfo() {
		// The progress dialog is tied to this call, and onFinish dismisses it whether the request
		// succeeds or fails.
		Call<Result<EditHomeworkRep>> editHomeworkRepCall = ApiClient.ApiService.releaseHomework("demo_user");
		showProgress(getResources().getString(R.string.common_loading), editHomeworkRepCall);
		editHomeworkRepCall.enqueue(new AlertCallback<Result<EditHomeworkRep>>(HomeworkEditActivity.this) {
			@Override
			public boolean handleSuccess(int code, Headers rawResponse, Result<EditHomeworkRep> body) {
				if (body.isSuccess()) {
					if (body.getDetail() != null) {
						if (body.getDetail().getClassName() != null) {
							classNames = body.getDetail().getClassName();
						}
						if (body.getDetail().getSubject() != null) {
							subjects = body.getDetail().getSubject();
						}
					}
				}
				// Returning false lets onFinish run, which hides the progress. The class and
				// subject lists keep their empty defaults when the detail or a list is null.
				return false;
			}
			
			@Override
			public boolean showTokenExpiredDialog(int httpCode, Headers response, Result.Error error) {
				return super.showTokenExpiredDialog(httpCode, response, error);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dismissProgress();
			}
		});
	}
	
	private void initData() {
		// Registered before any text is typed, so the counter and the 200-character cap apply from
		// the first keystroke.
		editReason.addTextChangedListener(this);
		classNames = new ArrayList<>();
		subjects = new ArrayList<>();
		imageBase64List = new ArrayList<>();
		
	}
	
	private void initTitleBar() {
		ivBack.setVisibility(View.VISIBLE);
		tvTitleMid.setVisibility(View.VISIBLE);
		tvTitleRight.setVisibility(View.VISIBLE);
		tvTitleMid.setText(getResources().getString(R.string.homework));
		tvTitleRight.setText(getResources().getString(R.string.commit));
		tvTitleRight.setTextSize(14);
	}
	
	@OnClick({R.id.select_class, R.id.select_course, R.id.back_content, R.id.tv_title_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.select_class:
				Intent intentClass = new Intent(HomeworkEditActivity.this, ChooseClassActivity.class);
				// The whole list goes to the picker under "typeClazz", and the chosen item comes
				// back under the same key (see onClassResult).
				intentClass.putExtra("typeClazz", (Serializable) classNames);
				startActivityForResult(intentClass, 101);
				break;
			case R.id.select_course:
				Intent intentCourse = new Intent(HomeworkEditActivity.this, ChooseCourseActivity.class);
				intentCourse.putExtra("typeCourse", (Serializable) subjects);
				startActivityForResult(intentCourse, 102);
				break;
			case R.id.back_content:
				finish();
				break;
			case R.id.tv_title_right:
				// Repeated quick taps on commit are dropped, so a double tap does not post the
				// homework twice.
				if (ClickUtil.isFastClick()) {
					break;
				}
				submitHomework();
				break;
		}
	}
	
	private void submitHomework() {
		
		String homeworkContent = editReason.getText().toString().trim();
		String className = tvClassName.getText().toString().trim();
		String courseName = tvCourseName.getText().toString().trim();
		
		// The label keeps this fixed text until a picker result replaces it, so matching it means
		// nothing has been chosen yet. The focus calls move the user to the missing field.
		if (className.equals("请选择")) {
			ToastHelper.getInstance(HomeworkEditActivity.this).show("请选择发布班级");
			tvClassName.setFocusable(true);
			tvClassName.setFocusableInTouchMode(true);
			tvClassName.requestFocus();
		} else if (courseName.equals("请选择")) {
			ToastHelper.getInstance(HomeworkEditActivity.this).show("请选择作业科目");
			tvCourseName.setFocusable(true);
			tvCourseName.setFocusableInTouchMode(true);
			tvCourseName.requestFocus();
		} else if (TextUtils.isEmpty(homeworkContent)) {
			ToastHelper.getInstance(HomeworkEditActivity.this).show("请输入作业内容");
			editReason.requestFocus();
		} else {
			// containsInvalidChar shows its own toast, so nothing more is needed here when it
			// returns true.
			if (containsInvalidChar(homeworkContent)) {
				return;
			} else {
				uploadHomework(homeworkContent);
			}
		}
	}
	
	private boolean containsInvalidChar(String str) {
		for (int i = 0, len = str.length(); i < len; ++i) {
			if (isInvalidChar(str.charAt(i))) {
				ToastHelper.getInstance(HomeworkEditActivity.this).show("填写内容不能包括表情哦！！");
				editReason.requestFocus();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Keeps tab, LF, CR, NUL and the ranges 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Any UTF-16
	 * surrogate (0xD800 to 0xDFFF) is rejected. Characters beyond the basic plane, such as emoji,
	 * are stored as surrogate pairs, so they always fail.
	 */
	private static boolean isInvalidChar(char ch) {
		return !(ch == 0x0 || ch == 0x9 || ch == 0xA || ch == 0xD || (ch >= 0x20 && ch <= 0xD7FF)
				|| (ch >= 0xE000 && ch <= 0xFFFD) || (ch >= 0x10000 && ch <= 0x10FFFF));
	}
	
	/**
	 * Compresses to JPEG at quality 40 and then recycles the given bitmap, so the caller must not
	 * use it afterwards. A null bitmap (a file that would not decode) throws inside the try,
	 * leaves the bytes null, and returns null.
	 */
	public String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		byte[] bitmapBytes = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			bitmapBytes = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A picture that could not be decoded or compressed has no bytes, and no Base64 either.
		if (bitmapBytes != null) {
			result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
		}
		return result;
	}
	
	private void uploadHomework(String reason) {
		// The photos are encoded off the UI thread; the last thread ends after all earlier ones,
		// so once it is done the list holds every photo shown that could be read, in the grid's order.
		if (imageThread != null) {
			try {
				// This blocks the calling thread until all pending photos are encoded. If it is
				// interrupted, the method returns without sending anything.
				imageThread.join();
			} catch (InterruptedException e) {
				return;
			}
		}
		// The reason goes through Gson as a quoted JSON string and the photos as a JSON array of
		// Base64 strings. For example, ["abc","def"] holds two photos.
		Call<Result<String>> call = ApiClient.ApiService.applyHomework(selectedClass.getClass_id(), selectedSubject.getSubject_id(), new Gson().toJson(reason), new Gson().toJson(imageBase64List));
		showProgress(getResources().getString(R.string.common_loading), call);
		call.enqueue(new AlertCallback<Result<String>>(HomeworkEditActivity.this) {
			@Override
			public boolean handleSuccess(int code, Headers response, Result<String> result) {
				// The screen closes only when the server reports success; on failure it stays open
				// so the user can try again.
				if (result.isSuccess()) {
                    ToastHelper.getInstance(HomeworkEditActivity.this).show("发布作业成功");
                    finish();
				}
				return false;
			}
			
			@Override
			public boolean showErrorMessage(int code, Headers response, Result.Error error) {
				return super.showErrorMessage(code, response, error);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dismissProgress();
			}
		});
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The length is read from the field, not from the arguments. For example, pasting to 205
		// characters with the cursor at 205 cuts the text to 200, clamps the cursor to 200, and
		// shows 200/200 in red.
		Editable editable = editReason.getText();
		int len = editable.length();
		tvCount.setText((len) + "/" + maxReasonLength);
		tvCount.setTextColor(Color.parseColor("#2bd16e"));
		if (len > maxReasonLength) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			// setText calls back into this method with 200 characters, which take the short path.
			// This outer call then sets the red 200/200 after it returns.
			editReason.setText(editable.toString().substring(0, maxReasonLength));
			editable = editReason.getText();
			
			int newLen = editable.length();
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			Selection.setSelection(editable, selEndIndex);
			tvCount.setText(maxReasonLength + "/" + maxReasonLength);
			tvCount.setTextColor(Color.parseColor("#e55320"));
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 101 and 102 match the two startActivityForResult calls in onViewClicked. A
		// cancelled picker leaves the earlier choice in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 101:
					onClassResult(data);
					break;
				case 102:
					onCourseResult(data);
					break;
			}
		}
		
		// Passed on for every request code and result, so TakePhoto can handle its own capture,
		// gallery and cancel results.
		takePhoto.onActivityResult(requestCode, resultCode, data);
		
		
	}
	
	private void onCourseResult(Intent data) {
		selectedSubject = (Subject) data.getSerializableExtra("typeCourse");
		if (selectedSubject != null) {
			tvCourseName.setText(selectedSubject.getName());
		}
	}
	
	private void onClassResult(Intent data) {
		selectedClass = (ClassName) data.getSerializableExtra("typeClazz");
		if (selectedClass != null) {
			tvClassName.setText(selectedClass.getClassName());
		}
	}
	
	private void showImagePicker() {
		String[] items = new String[]{"拍照", "从相册选择"};
		new CircleDialog.Builder(HomeworkEditActivity.this)
				.configDialog(new ConfigDialog() {
					@Override
					public void onConfig(DialogParams params) {
					}
				})
				.setTitle("添加图片")
				.setTitleColor(Color.BLUE)
				.setItems(items, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (position == 0) {
							openCamera();
						} else {
							openGallery();
						}
					}
				})
				.setNegative("取消", null)
				.configNegative(new ConfigButton() {
					@Override
					public void onConfig(ButtonParams params) {
						params.textColor = Color.RED;
					}
				})
				.show();
	}
	
	public void openGallery() {
		// Gallery photos are compressed to at most 100 KB and 800 pixels, the same settings the
		// camera uses.
		takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), true);
		takePhoto.onPickFromGallery();
	}
	
	public void openCamera() {
		PermissionHelper.getInstance()
				.request(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"},
						new PermissionCallback() {
							@Override
							public void onGranted(String... granted) {
								super.onGranted(granted);
							}
							
							@Override
							public void onRevoked(String... revoked) {
								Toast.makeText(HomeworkEditActivity.this, "您拒绝了相关权限，使用该功能需重新在设置中打开相关权限。", Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onAllGranted() {
								// The capture file's parent directories are created first so the
								// camera has somewhere to write. The capture runs only after both
								// permissions are granted.
								imagePath = StorageUtils.newImageFileName();
								File file = new File(imagePath);
								if (!file.getParentFile().exists()) {
									file.getParentFile().mkdirs();
								}
								imageUri = Uri.fromFile(file);
								takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), true);
								takePhoto.onPickFromCapture(imageUri);
							}
							
							@Override
							public void onDenied(String... denied) {
								super.onDenied(denied);
							}
						}
				);
	}

	@Override
	public void takeSuccess(TResult result) {
		// The grid gets the compressed file path right away, while the Base64 copy is made later.
		// If a photo fails to decode, it appears in the grid but is not uploaded.
		if (result != null) {
			final String path = result.getImage().getCompressPath();
			// The decode and encode run off the UI thread. Each thread waits for the one before
			// it before adding, so the list keeps the grid's order, and uploadHomework waits for
			// the last one. The thumbnail is added at once.
			final Thread previous = imageThread;
			imageThread = new Thread(){
				@Override
				public void run() {
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					String base64 = bitmapToBase64(bitmap);
					try {
						if (previous != null) {
							previous.join();
						}
					} catch (InterruptedException e) {
						return;
					}
					synchronized (imageBase64List) {
						if (base64 != null) {
							imageBase64List.add(base64);
						}
					}
				}
			};
			imageThread.start();

			adapter.addPhoto(path);
		}
	}

	@Override
	public void takeFail(TResult result, String msg) {

	}
	
	@Override
	public void takeCancel() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageThread != null){
			// Only the newest thread is interrupted. If it is still joining the one before it, it
			// returns without adding its photo.
			imageThread.interrupt();
			imageThread = null;
		}
	}

	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		// Part of TakePhoto's permission handshake. When the result is WAIT, the call is parked in
		// invokeParam and resumed from onRequestPermissionsResult.
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		if (PermissionManager.TPermissionType.WAIT.equals(type)) {
			this.invokeParam = invokeParam;
		}
		return type;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode,permissions,grantResults), invokeParam,this);
	}
}
