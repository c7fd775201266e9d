/*
 * Collects a ring-tone upload order and pays for it: a sticky PayRingEvent supplies the contact
 * list and audio file path, from which the total price is computed and shown. Tapping pay uploads
 * the audio file as a multipart form, together with the contacts as JSON and a stored auth code.
 * If the upload succeeds, the code posts an order JSON to the Ali endpoint (payType 101) or the Wx
 * endpoint (payType 102) and hands the response to PayUtil. Every failure is routed to the
 * main-thread handler, which closes the waiting dialog, and PayListener closes it on payment
 * success or error. onEvent must have run before uploadRing, because uploadRing reads ringPath and
 * userList.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.kennyc.view.MultiStateView;
import com.tsy.sdk.pay.utils.PayListener;
import com.tsy.sdk.pay.utils.PayUtil;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.PayResp;
import com.jalsator.texttospeechyuanli.entry.PayRingEvent;
import com.jalsator.texttospeechyuanli.entry.RingUser;
import com.jalsator.texttospeechyuanli.entry.UpCailingResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DialogUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传彩铃支付界面
 */
public class RingPayFragment extends BaseFragment {
	private static final String TAG = RingPayFragment.class.getSimpleName();
	private View view;
	private Unbinder unbinder;
	private Dialog dialog;
	
	/**
	 * Total in yuan, equal to contact count times upRingSinglePrice; sent as the "price" string in
	 * the order JSON.
	 */
	private int yuanMoney;
	/**
	 * yuanMoney times 100; onEvent replaces the starting value of 1000.
	 */
	private int pointMoney = 1000;
	/**
	 * 101 selects the Ali order path and 102 the Wx path; it is read only once the upload response
	 * arrives.
	 */
	private int payType = 101; // 支付宝支付
	
	@BindView(R.id.speaker_layout) LinearLayout speakerLayout;
	@BindView(R.id.hint_text) TextView hintTv;
	@BindView(R.id.ring_hint_tv) TextView ringHintTv;
	@BindView(R.id.order_money) TextView moneyTv;
	@BindView(R.id.ll_back) LinearLayout back;
	@BindView(R.id.tv_right) TextView rightTv;
	@BindView(R.id.ali_pay) RadioButton aliPay;
	@BindView(R.id.wx_pay) RadioButton wxPay;
	@BindView(R.id.order_id) TextView orderIdTv;
	@BindView(R.id.hint_money_tv) TextView unitPriceTv;
	@BindView(R.id.multiStateView)
	MultiStateView multiStateView;
	
	private String outTradeNo; // 商户订单号,唯一不能一样
	/**
	 * Yuan per contact; used both for the total and for the unit-price label.
	 */
	private int upRingSinglePrice = 26; // 制作彩铃单价
	
	/**
	 * 联系人列表
	 */
	private ArrayList<RingUser> userList;
	/**
	 * The audio file's name without its extension, set in onEvent.
	 */
	private String ringName;
	private String ringPath;
	/**
	 * Set from the upload response before the pay order is created.
	 */
	private String uploadNo; // 上传彩铃任务号
	
	/**
	 * onDestroy cancels this call if it is non-null.
	 */
	private Call<PayResp> payOrderInfoCall;
	/**
	 * 支付工具类
	 */
	private final PayUtil payUtil = new PayUtil();
	private Call<PayResp> mAliOrderCallback;
	private Call<PayResp> mWxOrderCallback;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ring_pay,container, false);
		// Binding happens before super.onCreateView, so the @BindView fields are already set when
		// the base class runs.
		unbinder = ButterKnife.bind(this, view);
		// Kept as the anchor for the popup menu opened from tv_right.
		this.view = view;
		
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}
	
	@Override
	public void initViews() {
		super.initViews();
		multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		
		back.setVisibility(View.VISIBLE);
		speakerLayout.setVisibility(View.GONE);
		hintTv.setText("制件彩铃单价: ");
		unitPriceTv.setText(upRingSinglePrice + "元/位");
		ringHintTv.setVisibility(View.VISIBLE);

		// Both callbacks dismiss the dialog that uploadRing created; no payment can start before
		// that dialog exists. Success also pops the back stack and finishes the host activity, and
		// an error leaves the page open so the user can retry.
		payUtil.setPayListener(new PayListener() {
			@Override
			public void onSuccess(boolean is_success, String msg) {
				dialog.dismiss();
				ToastUtil.makeText(getContext(), "彩铃上传成功，将在3个工作日内为您设置");
				getFragmentManager().popBackStack();
				getActivity().finish();
			}
			
			@Override
			public void onError(boolean is_success, String msg) {
				MyLog.i(TAG, "onFail: 支付失败");
				ToastUtil.makeText(getContext(), "支付失败,请重试~");
				dialog.dismiss();
			}
		});
	}
	
	@Override
	public void initData() {
		super.initData();
		orderIdTv.setText(outTradeNo);
	}
	
	@Override
	@OnClick({
			R.id.ll_back,
			R.id.tv_right,
			R.id.ali_pay_layout,
			R.id.wx_pay_layout,
			
			R.id.ali_pay,
			R.id.wx_pay,
			R.id.pay_btn
	})
	public void onClick(View view) {
		// Both the row layout and the radio button of each method lead to the same choice, so a
		// tap anywhere on the row selects it.
		switch (view.getId()) {
			case R.id.pay_btn:
				uploadRing();
				break;
			case R.id.ali_pay_layout:
			case R.id.ali_pay:
				choiceAli();
				break;
			case R.id.wx_pay_layout:
			case R.id.wx_pay:
				choiceWx();
				break;
			case R.id.ll_back:
				getFragmentManager().popBackStack();
				break;
			case R.id.tv_right:
				DialogUtil.showPop(getActivity(), this.view, R.layout.popup_menu);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 切换为微信支付
	 */
	private void choiceWx() {
		// Both buttons are set explicitly, so only one stays checked, and a tap on the current
		// choice changes nothing.
		if (payType != 102) {
			payType = 102;
			wxPay.setChecked(true);
			aliPay.setChecked(false);
		}
	}
	
	/**
	 * 切换为支付宝支付
	 */
	private void choiceAli() {
		if (payType != 101) {
			payType = 101;
			aliPay.setChecked(true);
			wxPay.setChecked(false);
		}
	}
	
	/**
	 * Because the subscription is sticky, this receives the last PayRingEvent posted, even one
	 * posted before subscribing; ThreadMode.MAIN allows the direct TextView update.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(PayRingEvent event) {
		userList = event.getRingUserList();
		// Example: 3 contacts give 3 * 26 = 78 yuan, so pointMoney becomes 7800 and the label
		// reads "78元".
		yuanMoney = event.getRingUserList().size() * upRingSinglePrice;
		pointMoney = yuanMoney * 100;
		moneyTv.setText(yuanMoney + "元");
		
		ringPath = event.getRingPath();
		String fileName = new File(ringPath).getName();
		// Example: a path ending in "demo.mp3" gives ringName "demo".
		ringName = fileName.substring(0, fileName.lastIndexOf("."));
		
		// Removing the stored sticky copy stops a later registration from receiving this same
		// order again.
		PayRingEvent stickyEvent = EventBus.getDefault().getStickyEvent(PayRingEvent.class);
		if (stickyEvent != null) {
			EventBus.getDefault().removeStickyEvent(stickyEvent);
		}
	}
	
	/**
	 * 上传彩铃
	 * 调用后台上传彩铃接口，并设置支付参数
	 */
	public void uploadRing() {
		// This check runs before the dialog is created, so no dialog is left open when the network
		// is off.
		if (!NetworkUtils.isNetworkEnabled(getActivity())) {
			ToastUtil.makeText(getActivity(), "网络不顺畅~");
			return;
		}
		//创建等待对话框
		View view = View.inflate(getContext(), R.layout.custom_dialog_layout, null);
		// Stored in a field so that the handler and PayListener can dismiss it later.
		dialog = DialogUIUtils.showCustomAlert(getActivity(), view, Gravity.CENTER, false, false).show();
		
		File file = new File(ringPath);
		String fileName = file.getName();
		String prefixName = fileName.substring(0, fileName.lastIndexOf("."));
		// 获得授权码
		BaseSharedPreference spf = new BaseSharedPreference(getActivity(), prefixName);
		String authCode = spf.getString(prefixName, "");
		
		MyLog.i(TAG, "requestData: " + fileName + ", " + authCode + ", " + phoneNumberToStr() + ", " + file);
		
		// Each text field becomes its own form part, and the contacts go as a JSON array string
		// built by phoneNumberToStr.
		RequestBody namesRoot = RequestBody.create(MediaType.parse("multipart/form-data"), phoneNumberToStr()); // 序列化联系人
		RequestBody ringNameRoot = RequestBody.create(MediaType.parse("multipart/form-data"), fileName); //序列化彩铃名
		RequestBody authCodeRoot = RequestBody.create(MediaType.parse("multipart/form-data"), authCode); //序列化授权码
		RequestBody busTypeRoot = RequestBody.create(MediaType.parse("multipart/form-data"), "普通行业"); //序列化行业分类
		RequestBody fileRoot = RequestBody.create(MediaType.parse("multipart/form-data"), file); //音频文件
		MultipartBody.Part body = null; //   添加文件
		// The file name is URL-encoded for the part header, so non-ASCII names arrive as percent
		// escapes. Java requires every platform to support UTF-8, so the catch is not expected to
		// run.
		try {
			body = MultipartBody.Part.createFormData("data_file",
					URLEncoder.encode(fileName, "UTF-8"), fileRoot);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		

		ApiService service = NetUtils.createService(ApiService.class, "http://api.ringpay.example:8055/");
		Call<UpCailingResp> uploadCall = service.uploadCailing(namesRoot, ringNameRoot, authCodeRoot, busTypeRoot, body);
		uploadCall.enqueue(new Callback<UpCailingResp>() {
			
			@Override
			public void onResponse(Call<UpCailingResp> call, Response<UpCailingResp> response) {
				UpCailingResp upResp = response.body();
				// A null body, for example on an HTTP error, or any state other than "SUCCESS"
				// counts as failure.
				if (upResp != null && "SUCCESS".equals(upResp.getUploadState())) {
					MyLog.i(TAG, "彩铃上传成功 --> " + upResp.toString());
					uploadNo = upResp.getUpload_no();
					// payType is read here and not when pay was tapped, so a switch made during
					// the upload takes effect.
					if (payType == 102) {
						setWxPayParam();
					} else {
						setAliPayParam();
					}
				} else {
					// Message 2 shows the failure toast and dismisses the dialog on the main
					// looper.
					handler.sendEmptyMessage(2);
				}
			}
			
			@Override
			public void onFailure(Call<UpCailingResp> call, Throwable t) {
				handler.sendEmptyMessage(2);
			}
		});
	}
	
	/**
	 * 阿里支付参数设置
	 */
	private void setAliPayParam() {
		// The order number comes from GeneralUtils; the content, contacts and dubId come from the
		// host activity's intent, with 0 used when dubId is absent.
		String myOrderNo = GeneralUtils.getOrderNo();
		String contents = getActivity().getIntent().getStringExtra("content");
		String userName = getActivity().getIntent().getStringExtra("contacts");
		String clientName = GeneralUtils.getUserName(getActivity());
		String clientId = GeneralUtils.getDeviceId(getActivity());
		int id = getActivity().getIntent().getIntExtra("dubId", 0);
		
		// The keys and values are parallel arrays of 11 entries matched by position, so any field
		// added or removed must change both arrays at the same index.
		String orderJson = GeneralUtils.getJson(
				new String[]{"order_no", "Contents", "UserName",
						"price", "APPName", "Dubbing_Id",
						"type", "TaskName", "UserId",
						"Client_Id", "pid"},
				new String[]{
						myOrderNo, contents, userName,
						yuanMoney + "", "配音师", id + "",
						"上传智能彩铃", "上传智能彩铃", clientName,
						clientId, ""
				}
		);
		MyLog.i(TAG, "setAliPayParam: " + orderJson);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), orderJson);
		ApiService apiService = NetUtils.createService(ApiService.class, "http://api.ringpay.example:8055/");
		mAliOrderCallback = apiService.createAliUploadBell(requestBody);
		mAliOrderCallback.enqueue(new Callback<PayResp>() {
			@Override
			public void onResponse(Call<PayResp> call, Response<PayResp> response) {
				PayResp payResp = response.body();
				// Only code 1 proceeds: its body is passed to PayUtil.AiPay, and the result comes
				// back through the PayListener set in initViews.
				if (GeneralUtils.isNotNull(payResp) && payResp.getCode() == 1) {
					payUtil.AiPay(payResp.getBody(), getActivity());
				} else {
					handler.sendEmptyMessage(2);
				}
				if (GeneralUtils.isNotNull(payResp)) {
					MyLog.i(TAG, "onResponse: msg= " + payResp.getMsg() + ", body= " + payResp.getBody());
				}
			}
			
			@Override
			public void onFailure(Call<PayResp> call, Throwable t) {
				handler.sendEmptyMessage(2);
			}
		});
	}
	
	/**
	 * 微信支付参数设置
	 */
	private void setWxPayParam() {
		// Builds the same order JSON as setAliPayParam; it differs only in the endpoint it posts
		// to and in passing the response's prepayid to doWeChatPay.
		String myOrderNo = GeneralUtils.getOrderNo();
		String contents = getActivity().getIntent().getStringExtra("content");
		String userName = getActivity().getIntent().getStringExtra("contacts");
		String clientName = GeneralUtils.getUserName(getActivity());
		String clientId = GeneralUtils.getDeviceId(getActivity());
		int id = getActivity().getIntent().getIntExtra("dubId", 0);
		
		String dataJson = GeneralUtils.getJson(
				new String[]{"order_no", "Contents", "UserName",
						"price", "APPName", "Dubbing_Id",
						"type", "TaskName", "UserId",
						"Client_Id", "pid"},
				new String[]{
						myOrderNo, contents, userName,
						yuanMoney + "", "配音师", id + "",
						"上传智能彩铃", "上传智能彩铃", clientName,
						clientId, ""
				}
		);
		MyLog.i(TAG, "setWxPayParam: " + dataJson);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
		ApiService apiService = NetUtils.createService(ApiService.class, "http://api.ringpay.example:8055/");
		mWxOrderCallback = apiService.createWxTextToVoice(requestBody);
		mWxOrderCallback.enqueue(new Callback<PayResp>() {
			@Override
			public void onResponse(Call<PayResp> call, Response<PayResp> response) {
				PayResp requestResp = response.body();
				// As on the Ali path, only code 1 starts payment, and a null body or any other
				// code sends failure message 2.
				if (GeneralUtils.isNotNull(requestResp) && requestResp.getCode() == 1) {
					payUtil.doWeChatPay(requestResp.getPrepayid(), getActivity());
				} else {
					handler.sendEmptyMessage(2);
				}
				if (GeneralUtils.isNotNull(requestResp)) {
					MyLog.i(TAG, "onResponse: code= " + requestResp.getCode() + "," + requestResp.getPrepayid());
				}
			}
			
			@Override
			public void onFailure(Call<PayResp> call, Throwable t) {
				handler.sendEmptyMessage(2);
			}
		});
	}
	
	/**
	 * 序列化联系人电话
	 */
	private String phoneNumberToStr() {
		// Builds the JSON by hand: the loop writes every entry but the last with a "},{"
		// separator, and the last entry closes the array. Example: two contacts A and B give
		// [{"Mobile":"A"},{"Mobile":"B"}]. It expects onEvent to have set a non-empty userList,
		// and the numbers are inserted without escaping.
		StringBuilder namesJsonBuilder = new StringBuilder("[{\"");
		for (int i = 0; i < userList.size() - 1; i++) {
			namesJsonBuilder.append("Mobile\":\"" + userList.get(i).getPhoneNum() + "\"},{\"");
		}
		int last = userList.size() - 1;
		namesJsonBuilder.append("Mobile\":\"" + userList.get(last).getPhoneNum() + "\"}]");
		
		MyLog.i(TAG, "phoneNumberToStr: " + namesJsonBuilder.toString());
		return namesJsonBuilder.toString();
	}
	
	/**
	 * Tied to the main looper, so network callbacks can send codes and the dialog is still touched
	 * on the UI thread: 1 repeats the success path, 2 is failure, and 3 only dismisses.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					dialog.dismiss();
					ToastUtil.makeText(getContext(), "彩铃上传成功，将在3个工作日内为您设置");
					getFragmentManager().popBackStack();
					getActivity().finish();
					break;
				case 2:
					MyLog.i(TAG, "onFail: 支付失败");
					ToastUtil.makeText(getContext(), "支付失败,请重试~");
					dialog.dismiss();
					break;
				case 3:
					dialog.dismiss();
					break;
				default:
					break;
			}
		}
	};
	
	
	@Override
	public void setHeader() {
		super.setHeader();
		// title is a field inherited from BaseFragment.
		title.setText("支付");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the pending request and releases the ButterKnife bindings made in onCreateView.
		if (GeneralUtils.isNotNull(payOrderInfoCall)) {
			payOrderInfoCall.cancel();
		}
		if (GeneralUtils.isNotNull(unbinder)) {
			unbinder.unbind();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
