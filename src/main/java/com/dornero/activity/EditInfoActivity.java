/*
 * Loads the signed-in user's profile from the server, shows it for editing and posts the changes
 * back. onCreate finds the views, starts the profile request and attaches click handlers, while
 * initData fills the views only once the response has set user. Each row opens an editor screen or
 * a dialog, and onActivityResult writes the returned values into the views. Student and credit
 * bindings are also saved into the locally stored user at once. The confirm button sends all
 * fields, plus a newly cropped avatar if any, in one upload task, and on success replaces the
 * stored user and closes.
 */
package com.dornero.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dornero.R;
import com.dornero.beans.AddressBean;
import com.dornero.beans.StuffBean;
import com.dornero.beans.UserBean;
import com.dornero.utils.BitmapUtils;
import com.dornero.utils.HttpRequest;
import com.dornero.utils.ImageUploadAsyncTask;
import com.dornero.utils.ImageUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.view.SexDialog;
import com.dornero.views.LoadingDialog;
import com.dornero.views.SelectSexDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 编辑个人信息
 *
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra key that carries the current value to GoPersonInfoActivity for the name and signature
	 * editors.
	 */
	public static final String TYPE_MODIFY = "TYPE_MODIFY";

	private ImageView mAvatar;
	private TextView tvName;
	private TextView tvPhoneNumber;
	private TextView tvAddressOne;
	private TextView tvAddressTwo;
	private TextView tvCity;
	private TextView tvGender;
	private RelativeLayout rlBirthday;
	private TextView tvBirthday;
	private TextView tvSignature;
	private TextView tv_student_id;
	private TextView tv_credit;
	private Intent intent;
	/**
	 * Null until the profile request succeeds. initData and saveModify read it, and saveModify
	 * does nothing while it is null.
	 */
	private UserBean.User user;
	private StuffBean bean;

	private ArrayList<String> tags;
	/**
	 * Local path of the cropped avatar, set from the result of request 0. When it is non-null,
	 * saveModify uploads it as "file".
	 */
	private String picPath;
	/**
	 * Stays empty unless a date is picked on this screen, so otherwise saveModify sends an empty
	 * birthday.
	 */
	private String birthday = "";

	private ArrayList<Integer> tagIds;
	/**
	 * Binding flags where 1 means bound. They choose the bound or unbound labels and decide
	 * whether a new binding may start.
	 */
	private int studentStatus = 0;
	private int zhimaStatus = 0;
	private int shimingStatus = 0;

	/**
	 * Created in initData, so it exists only after the profile has loaded. saveModify treats its
	 * absence as a reason to ignore early confirm taps.
	 */
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		initView();
		// The profile loads asynchronously, and initData runs only from the success callback.
		sendNet();
		initListener();

	}

	private void sendNet() {
		HashMap<String, String> params = new HashMap<>();
		// Only the stored user's id is sent, and the reply is cast to UserBean, the class given in
		// the call.
		params.put("id", UserTools.getUser(this).getId() + "");
		VolleyTool.post("http://www.lendhub.example/api/uc/info", params,
				new VolleyTool.HTTPListener() {
					@Override
					public <T> void onResponse(T t, int requestCode) {
						UserBean userBean = (UserBean) t;
						if (userBean != null) {
							// Code 0 is success. Any other code shows the server message and
							// leaves the views unfilled.
							if (userBean.getCode() == 0) {
								user = userBean.getData();

								// The fetched record is merged with the locally stored password,
								// token and mobile, so later saves use the local token.
								user.setPassword(UserTools.getUser(
										EditInfoActivity.this).getPassword());
								user.setAcc_token(UserTools.getUser(
										EditInfoActivity.this).getAcc_token());
								user.setMobile(UserTools.getUser(
										EditInfoActivity.this).getMobile());
								Log.e("TAG", "user:" + user.toString());
								initData();
							} else {
								showLongMsg(userBean.getMessage());
							}

						}
					}

					@Override
					public void onErrorResponse(VolleyError error,
							int requestCode) {
						showLongMsg(error.getMessage());
					}
				}, 0, UserBean.class);
	}

	private void initView() {
		mAvatar = (ImageView) findViewById(R.id.avatar);
		tvName = (TextView) findViewById(R.id.nickname);
		tvPhoneNumber = (TextView) findViewById(R.id.phonenumber);
		tvAddressOne = (TextView) findViewById(R.id.address_one);
		tvAddressTwo = (TextView) findViewById(R.id.address_two);
		tvGender = (TextView) findViewById(R.id.tv_gender);
		rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday);
		tvCity = (TextView) findViewById(R.id.tv_city);
		tvSignature = (TextView) findViewById(R.id.tv_signature);
		tv_credit = (TextView) findViewById(R.id.credit);
		tv_student_id = (TextView) findViewById(R.id.tv_student_id);
	}

	private void initData() {
		showDate = Calendar.getInstance();
		zhimaStatus = user.getZhimaStatus();
		studentStatus = user.getStudentStatus();
		shimingStatus = user.getStatus();
		if (zhimaStatus == 1) {
			tv_credit.setText("已绑定");
		} else {
			tv_credit.setText("未绑定");
		}
		if (studentStatus == 1) {
			tv_student_id.setText("已绑定");
		} else {
			tv_student_id.setText("未绑定");
		}
		bean = (StuffBean) getIntent().getSerializableExtra("data");
		if (user != null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.displayer(
							new RoundedBitmapDisplayer(getResources()
									.getDimensionPixelOffset(R.dimen._20dp)))
					.build();
			// The avatar path is appended to the server base and drawn with corners rounded by the
			// _20dp dimension.
			ImageLoader.getInstance().displayImage(
					"http://www.lendhub.example" + user.getAvatar80(), mAvatar, options);
			tvName.setText(user.getNickname());
			tvPhoneNumber.setText(user.getMobile());
			// Gender 1 shows as male (男), and any other value shows as female (女).
			tvGender.setText(user.getGender() == 1 ? "男" : "女");
			// The signature comes from the launching intent's "signature" extra, not from the
			// fetched user.
			tvSignature.setText(getIntent().getStringExtra("signature"));

		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		// A birthday equal to the text "null" is shown as not filled (未填写).
		if ("null".equals(user.getBirthday())) {
			tvBirthday.setText("未填写");
		} else {
			tvBirthday.setText(user.getBirthday());
		}
	}

	private void initListener() {
		mAvatar.setOnClickListener(this);
		findViewById(R.id.rl_avatar).setOnClickListener(this);
		findViewById(R.id.rl_name).setOnClickListener(this);
		findViewById(R.id.rl_phonenumber).setOnClickListener(this);
		findViewById(R.id.rl_address).setOnClickListener(this);
		findViewById(R.id.rl_signature).setOnClickListener(this);
		findViewById(R.id.rl_location).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.rl_sex).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.rl_like).setOnClickListener(this);
		findViewById(R.id.rl_student_id).setOnClickListener(this);
		findViewById(R.id.rl_credit).setOnClickListener(this);
		findViewById(R.id.rl_birthday).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rows start their screens with request codes that onActivityResult checks: 0 avatar, 1
		// name/address/signature, 2 location, 10 tags, 11 credit, 100 school list.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.confirm:
			saveModify();
			break;
		case R.id.rl_avatar:
		case R.id.avatar:// 修改头像
			intent = new Intent(this, SelectPicActivity.class);
			intent.putExtra("cropPhoto", true);
			startActivityForResult(intent, 0);
			break;
		case R.id.rl_name:
			intent = new Intent(this, GoPersonInfoActivity.class);
			// For request 1, onActivityResult reads result code 0 as the new name from the
			// "content" extra.
			intent.putExtra("type", 0);
			intent.putExtra(TYPE_MODIFY, tvName.getText().toString().trim());
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_phonenumber:
			intent = new Intent(this, PasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_address:
			intent = new Intent(this, GoPersonInfoActivity.class);
			intent.putExtra("type", 2);
			// Both address lines go in a Bundle. The reply for type 2 is read back as one string
			// with the lines joined by "#".
			Bundle bundle = new Bundle();
			bundle.putString("address1", tvAddressOne.getText().toString()
					.trim());
			bundle.putString("address2", tvAddressTwo.getText().toString()
					.trim());
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_sex:
			sexDialog = new SexDialog(EditInfoActivity.this);
			sexDialog.show();
			// The chosen text is copied to tvGender, and saveModify later turns it into 1 or 2.
			sexDialog.setSexButtonListener(new SexDialog.SexButtonListener() {

				@Override
				public void onPositiveButton(SexDialog dialog) {// 确定按钮
					tvGender.setText(dialog.getSex());
					dialog.dismiss();
				}

				@Override
				public void onNegativeButton(SexDialog dialog) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.rl_birthday:
			showDateDialog();
			break;
		case R.id.rl_location:
			intent = new Intent(this, AddressManagerActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.rl_signature:
			intent = new Intent(this, GoPersonInfoActivity.class);
			intent.putExtra("type", 3);
			intent.putExtra(TYPE_MODIFY, tvSignature.getText().toString()
					.trim());
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_like:
			intent = new Intent(this, TagActivity.class);
			startActivityForResult(intent, 10);
			break;
		case R.id.rl_student_id:
			// An existing binding (1) blocks a new one with a toast saying it cannot be bound
			// again (不能再次绑定).
			if (studentStatus == 1) {
				Toast.makeText(this, "不能再次绑定", Toast.LENGTH_SHORT).show();
			} else {
				validate();
			}
			break;
		case R.id.rl_credit:
			if (zhimaStatus == 1) {
				Toast.makeText(this, "不能再次绑定", Toast.LENGTH_SHORT).show();
			} else {
				// A local Intent shadows the field here, and the StuffBean from the launching
				// intent goes along as "bean".
				Intent intent = new Intent(this, SesameActivity.class);
				intent.putExtra("bean", bean);
				startActivityForResult(intent, 11);
			}
			break;
		default:
			break;
		}
	}

	private Calendar showDate = Calendar.getInstance();

	private void showDateDialog() {
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// DatePicker months are zero-based like Calendar.MONTH, so the value is stored as
				// is and the format prints it one higher: 2 becomes "03".
				showDate.set(Calendar.YEAR, year);
				showDate.set(Calendar.MONTH, monthOfYear);
				showDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				birthday = DateFormat.format("yyyy-MM-dd", showDate).toString();
				tvBirthday.setText(DateFormat.format("yyyy-MM-dd", showDate));
			}
		}, showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH),
				showDate.get(Calendar.DATE)).show();
	}

	private void validate() {
		// Reuses this screen's own intent, retargeted to SchoolListActivity, so every extra this
		// activity was launched with is passed along.
		Intent intent = getIntent();
		intent.setClass(this, SchoolListActivity.class);
		startActivityForResult(intent, 100);
	}

	private SexDialog sexDialog;

	private SelectSexDialog selectSexDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 121, 11 and 10 are checked whatever the request code was. For 121 and 11,
		// an "isOk" of true marks student or credit as bound in the field, the label and the
		// stored user.
		if (resultCode == 121) {
			boolean isOk = data.getBooleanExtra("isOk", false);
			if (isOk) {
				studentStatus = 1;
				tv_student_id.setText("已绑定");
				UserBean.User storedUser = UserTools.getUser(this);
				storedUser.setStudentStatus(1);
				UserTools.saveUser(this, storedUser);
			}
		}
		if (resultCode == 11) {
			boolean isOk = data.getBooleanExtra("isOk", false);
			if (isOk) {
				zhimaStatus = 1;
				tv_credit.setText("已绑定");
				UserBean.User storedUser = UserTools.getUser(this);
				storedUser.setZhimaStatus(1);
				UserTools.saveUser(this, storedUser);
			}
		}
		// Code 10 carries the chosen tags. Every other code falls to the else branch, which
		// handles the avatar, location and text editors and then calls super.
		if (resultCode == 10) {// 修改喜好
			tags = data.getStringArrayListExtra("tags");
			tagIds = data.getIntegerArrayListExtra("tagsId");
			if (tags != null) {
				createTags();
			}
		} else {
			// 修改头像
			if (resultCode == RESULT_OK && requestCode == 0) {
				picPath = data.getStringExtra("photo_path");
				// The cropped file is read back and shown as a round bitmap at once, but the
				// upload happens only in saveModify.
				mAvatar.setImageBitmap(BitmapUtils.toRoundBitmap(ImageUtil
						.readFile(picPath), 1, R.color.white));
			}
			// 修改地址信息
			if (resultCode == RESULT_OK && requestCode == 2) {
				AddressBean address = (AddressBean) data
						.getSerializableExtra("address");
				tvCity.setText(address.getAddressInfo());
			}
			if (requestCode == 1) {
				if (data == null) {
					return;
				}
				String content = data.getStringExtra("content");
				// For request 1 the result code picks the field: 0 name, 1 phone, 2 both address
				// lines, 3 signature.
				switch (resultCode) {
				case 0:
					tvName.setText(content);
					break;
				case 1:
					tvPhoneNumber.setText(content);
					break;
				case 2:
					// Limit -1 keeps trailing empty parts, so "Road#" still yields two parts:
					// "Road" and an empty second line.
					String[] split = content.split("#", -1);
					tvAddressOne.setText(split[0]);
					tvAddressTwo.setText(split[1]);
					break;
				case 3:
					tvSignature.setText(content);
					break;
				}

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void createTags() {
		for (String string : tags) {
		}

	}

	private void saveModify() {
		// Nothing happens until the profile has loaded, since user and loadingDialog are both set
		// only by then.
		if (user == null || loadingDialog == null) {
			return;
		}
		loadingDialog.show();

		HashMap<String, String> params = new HashMap<String, String>();
		String nickname = tvName.getText().toString().trim();
		String signature = tvSignature.getText().toString().trim();
		String gerder = tvGender.getText().toString().trim();
		float lat = UserTools.getUser(this).getLat();
		float lon = UserTools.getUser(this).getLon();
		params.put("nickname", "" + nickname);
		// The gender label 男 sends 1, and anything else sends 2.
		params.put("gender", "" + (gerder.equals("男") ? 1 : 2) + "");
		params.put("signature", "" + signature);
		params.put("lat", "" + lat);
		params.put("lon", "" + lon);
		params.put("address", tvAddressOne.getText().toString());
		params.put("addressDetail", tvAddressTwo.getText().toString());
		params.put("addr.city", tvCity.getText().toString());
		params.put("acc_token", user.getAcc_token());
		params.put("birthday", birthday);
		HashMap<String, File> files = new HashMap<>();
		// The file part is added only after a new avatar was cropped. Otherwise only the text
		// fields are posted.
		if (picPath != null) {
			files.put("file", new File(picPath));
		}
		ImageUploadAsyncTask task = new ImageUploadAsyncTask(params, files,
				"file", "http://www.lendhub.example/api/uc/update",
				new HttpRequest.HttpRequestListener() {
					@Override
					public void httpError() {
						loadingDialog.dismiss();
						Log.e("aaaaa", "httpError: ");

					}

					@Override
					public void httpSuccess(String msg) {

						Gson gson = new Gson();
						Log.e("aaaaa", "httpSuccess: " + msg);
						UserBean entity = gson.fromJson(msg, UserBean.class);
						// On code 0 the returned user replaces the stored one, keeping the local
						// password and the current token, and the screen closes. Other codes only
						// show the message.
						if (entity.getCode() == 0) {
							UserBean.User data = entity.getData();
							data.setPassword(UserTools.getUser(
									EditInfoActivity.this).getPassword());
							data.setAcc_token(user.getAcc_token());
							UserTools.saveUser(EditInfoActivity.this, data);
							finish();
							Toast.makeText(EditInfoActivity.this,
									entity.getMessage(), Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(EditInfoActivity.this,
									entity.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
						loadingDialog.dismiss();
					}
				});
		task.execute();
	}

}
