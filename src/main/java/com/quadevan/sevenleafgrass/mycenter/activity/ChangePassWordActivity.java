/*
 * Resets the login password for the phone number stored under userAccount, using an SMS code.
 * Requesting a code takes two chained posts: the first reply's msg field is passed as the secret
 * of the second post, which asks for the code. Submitting posts the phone, the code and the new
 * password, and closes the screen when the flag is "200". Every callback sends a numbered message
 * to one handler. The 60-second countdown on the send button is recorded in MyApplication.time and
 * time2, so reopening the screen resumes it.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Verify;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassWordActivity extends BaseActivity
{

	@BindView(R.id.activity_change_psw_title)
	BaseTitleBar titleBar;

	@BindView(R.id.activity_regist_phone)
	EditText    edPhone;
	@BindView(R.id.activity_regist_ed_code)
	EditText    edCode;
	@BindView(R.id.activity_regist_send_code)
	TextView    sendCode;
	@BindView(R.id.activity_regist_set_psw)
	EditText    edPsw;

	/**
	 * These are handler message codes. The timestamp reply uses 1, errors use 2 and no network
	 * uses 3, so these values must stay different from those.
	 */
	private static final int CODE_GET_CODE = 10;//获取验证码
	private static final int UPDATE_PASSWORD = 12;
	/**
	 * onTick updates this with the remaining milliseconds.
	 */
	public  long             count;

	private TimeCount time;
	private String    phone ="";


	@Override
	public int findViewByLayout()
	{
		return R.layout.activity_change_psw;
	}

	@Override
	public void initData()
	{
		super.initData();
		titleBar.setTitle("修改登录密码");

		// The phone field, not the text box, is what the submit check and all three posts send.
		// The box is disabled so that it keeps showing this stored number.
		phone=(String) SharedPreferencesUtils.getParam("userAccount","");
		edPhone.setText(phone);
		edPhone.setEnabled(false);
		setImmerseLayout(titleBar.layout_title);
		// When a code was sent less than 60 s ago, the countdown continues from where it stands
		// instead of starting over.
		if (System.currentTimeMillis() - MyApplication.time < 60 * 1000)
		{
			// Elapsed time is cut to whole seconds. For example, 12,700 ms elapsed gives 12,000,
			// so with time2 at 60,000 the timer runs for 48,000 ms.
			long countTime = ((System.currentTimeMillis() - (MyApplication.time)) / 1000) * 1000;
			time = new TimeCount(MyApplication.time2 - countTime, 1000);
			time.start();
		} else
		{
			// This timer is only built here, not started. It starts after a code request succeeds.
			time = new TimeCount(60 * 1000, 1000);// 构造CountDownTimer对象
		}
	}

	@OnClick({R.id.btn_title_left, R.id.activity_regist_send_code, R.id.activity_regist_btn})
	public void myClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_title_left://返回
				onBackPressed();
				break;
			case R.id.activity_regist_send_code://获取验证码
				phone = edPhone.getText() + "";
				if (TextUtils.isEmpty(phone))
				{
					ToastUtils.showToast("请填写手机号", 100);
					return;
				}

				if(Verify.isMobileNum(phone)){
					getTimeCode(phone);
				}else {
					ToastUtils.showToast("请输入正确的手机号",100);
					return;
				}
				break;
			case R.id.activity_regist_btn://确定

				String ediCode = edCode.getText() + "";
				String passWord = edPsw.getText() + "";
				// This checks the phone field, which was loaded in initData, so a code can be
				// submitted without pressing send first.
				if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(ediCode ) ||TextUtils.isEmpty(passWord)){
					ToastUtils.showToast( "请完善资料",100);

				}else {
					if(!Verify.isMobileNum(phone)){
						// Only the text box is cleared here; the phone field keeps its value.
						edPhone.setText("");
						ToastUtils.showToast("请输入正确的手机号",100);
						return;
					}
					// Both limits are inclusive: 5 characters are rejected, while 6 and 16 are
					// accepted.
					if(passWord.length()<6||passWord.length()>16){
						ToastUtils.showToast("请输入6到16位的密码",100);
						return;
					}
					ForgetPassWord(passWord,ediCode);
				}

				break;

		}
	}

	/**
	 * 获取时间
	 *
	 */
	private void getTimeCode(String phone)
	{
		// This is step one of sending a code. Its reply arrives as message 1, and the handler
		// passes that reply's msg to getDataFromSer.
		startLoading();
		LogUtil.e("时间戳手机号",phone+"===");
		String[] keys   = new String[]{"phone"};
		String[] values = new String[]{phone};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/getCurSysTimestamp", keys, values, new HttpConnectUtil.HttpCallbackListener()
		{
			@Override
			public void onSuccess(String result)
			{
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e)
			{
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet()
			{
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		});
	}



	private void getDataFromSer(String sign)
	{
		startLoading();
		LogUtil.e("验证码手机号",phone+"===");
		LogUtil.e("验证码时间戳",sign+"===");
		String[] keys   = new String[]{"phone", "msgCodeType", "secret"};
		// The keys and values arrays are paired by index, so their order must match.
		String[] values = new String[]{phone, "forgetPwd ",sign};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/getMsgCode", keys, values, new HttpConnectUtil.HttpCallbackListener()
		{
			@Override
			public void onSuccess(String result)
			{
				Message msg = handler.obtainMessage();
				msg.what = CODE_GET_CODE;
				msg.obj = result;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e)
			{
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet()
			{
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 忘记密码
	 */
	protected void ForgetPassWord(String passWord,String ediCode)
	{
		// The reply is handled as UPDATE_PASSWORD, and only flag "200" closes the screen.
		startLoading();
		String[] keypass   = new String[]{"phone", "msgCode", "passWord"};
		String[] valuepass = new String[]{phone, ediCode, passWord};


		LogUtil.e("用户手机号",phone+"===");
		LogUtil.e("用户验证码",ediCode+"===");
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/updateForgetPwd", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener()
		{
			@Override
			public void onSuccess(String result)
			{
				Message msg = handler.obtainMessage();
				msg.what = UPDATE_PASSWORD;
				msg.obj = result;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e)
			{
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet()
			{
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Every message stops the loading indicator. Codes 2 and 3 match no case in this
			// switch, so errors here only dismiss the indicator.
			stopLoading();
			String result = "" + msg.obj;
			switch (msg.what)
			{
				case CODE_GET_CODE:
					LogUtil.e("获取验证码", result);
					if (!TextUtils.isEmpty(result))
					{
						try
						{
							JSONObject job     = new JSONObject(result);
							String     msgShow = job.getString("msg");
							String     flag    = job.getString("flag");
							if ("200".equals(flag))
							{
								ToastUtils.showToast(msgShow, 100);
								// Recording the send time and the 60,000 ms length lets initData
								// on a later visit resume the countdown.
								MyApplication.time = System.currentTimeMillis();
								MyApplication.time2 = 60000;
								time.start();

							} else
							{
								ToastUtils.showToast(msgShow, 100);
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					break;
				case UPDATE_PASSWORD:
					LogUtil.e("忘记密码", result);
					if (!TextUtils.isEmpty(result))
					{
						try
						{
							JSONObject job     = new JSONObject(result);
							String     msgShow = job.getString("msg");
							String     flag    = job.getString("flag");
							if ("200".equals(flag))
							{
								ToastUtils.showToast(msgShow, 100);
								finish();
							} else
							{
								ToastUtils.showToast(msgShow, 100);
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					break;

				case 1:
					LogUtil.e("验证码前获取时间戳", result);
					if (!TextUtils.isEmpty(result))
					{
						try
						{
							JSONObject job     = new JSONObject(result);
							// On flag "200" the msg field carries the value sent as the secret,
							// and getDataFromSer starts the loading indicator again. Any other
							// flag shows msg instead.
							if ("200".equals(job.getString("flag")))
							{

								getDataFromSer(job.getString("msg"));

							} else
							{
								ToastUtils.showToast(job.getString("msg"), 100);
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					break;
			}
		}
	};

	/**
	 * Counts down on the send button. The button stays unclickable while ticks arrive and is
	 * re-enabled with retry text on finish.
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish()
		{// 计时完毕时触发
			sendCode.setText("重新获取验证码");
			sendCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{// 计时过程显示
			sendCode.setClickable(false);
			count = millisUntilFinished;
			// Integer division rounds down, so 47,500 ms remaining is shown as 47 seconds.
			sendCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
