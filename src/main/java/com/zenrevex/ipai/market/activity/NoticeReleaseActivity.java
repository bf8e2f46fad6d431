/*
 * Form screen that either creates a notice or edits an existing one, chosen by the "type" intent
 * extra. In new mode it loads ready data from the server, then gathers type, location and jobs
 * from child screens through onActivityResult and dates from picker dialogs; submitNew checks each
 * field in order and posts the notice. In modify mode it fills the fields from the passed detail
 * bean, leaves the pickers without click handlers, and submitModify sends title, content and
 * closed state by PUT. Responses are routed in onUpdateSuccess by matching the request id
 * generated for each call.
 */
package com.zenrevex.ipai.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.braledex.base.common.widget.datepicker.DatePickerDialog;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.market.bean.JobBean;
import com.zenrevex.ipai.market.bean.JobSelectedBean;
import com.zenrevex.ipai.market.bean.NoticeDetailBean;
import com.zenrevex.ipai.market.bean.NoticeTypeBean;
import com.zenrevex.ipai.meta.bean.Location;
import com.zenrevex.ipai.meta.request.AnnunciationModifyReq;
import com.zenrevex.ipai.meta.request.AnnunciationNewReq;
import com.zenrevex.ipai.meta.response.AnnunciateRedayParterResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.photos.activity.SelectAddressActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class NoticeReleaseActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * The detail bean is read only when type is "modify"; fillDetail then runs instead of
	 * requestReadyData, so mRedayResp stays null in modify mode. If type is "modify" but no bean
	 * is passed, ready data is requested, the modify layout is still used, and the sure button
	 * falls back to submitNew.
	 */
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_notice_release_activity);
		getSupportActionBar().hide();
		// This overwrites the "new" default even when the extra is absent; a null type is not
		// "modify", so it acts as new mode.
		releaseType = getIntent().getStringExtra("type");
		if ("modify".equals(releaseType))
		{
			mDetailBean = (NoticeDetailBean) getIntent().getSerializableExtra("detail_bean");
		}
		// initTitleBar and initViews must run before fillDetail, which writes into the views they
		// look up.
		initTitleBar();
		initViews();
		if (null != mDetailBean)
		{
			fillDetail(mDetailBean);
		} else
		{
			requestReadyData();
		}

	}
	private ListController mTitleBar;

	private void initTitleBar()
	{
		mTitleBar = new ListController(this);
		mTitleBar.setState(2);
		if ("modify".equals(releaseType))
		{
			mTitleBar.setTitle("");
		} else
		{
			mTitleBar.setTitle("");
		}

		// The back button gets NoticeReleaseBackListener holding this activity; both title
		// branches above set the same text.
		mTitleBar.getLeftButton().setOnClickListener(new NoticeReleaseBackListener(this));

	}

	// 表单-公告类型、地址、岗位、标题、内容
	private FormLeftLalbeRightValue mNoticeTypeView, mAddressView, mJobView;
	private RelativeLayout mStartTimeLayout;
	// 开始时间、时间
	private TextView mStartTimeView;
	private RelativeLayout mEndTimeLayout;
	private TextView mEndTimeView;

	private RelativeLayout mStatusLayout;
	private View mStatusLine;
	/**
	 * Package-private, not private; initViews hides it at start while the switch starts checked.
	 */
	TextView mCloseStateView;
	private CheckBox mStateSwitch; // 开关

	private Button mCancelButton, mSureButton;

	private String releaseType = "new";
	private NoticeDetailBean mDetailBean;// 公告详情

	private EditText mTitleEdit;// 标题
	private EditText mContentEdit;// 公告内容

	/**
	 * Copies a detail bean into the form and into the state submitNew reads: noticeType, jobIds
	 * and selectedJobs. The location is shown as text only, so locationId stays empty.
	 */
	private void fillDetail(NoticeDetailBean detailBean)
	{

		if (null != detailBean)
		{
			noticeType = detailBean.getType();
			mNoticeTypeView.setTvValueStr(UserSession.getDictValue("AnnunciateType",
					detailBean.getType()));
			mAddressView.setTvValueStr(detailBean.getLocation());
			if (null != detailBean.getJobs() && !detailBean.getJobs().isEmpty())
			{
				// jobIds takes the list returned by getJobs rather than a copy, so the clear and
				// add calls in onActivityResult act on that list.
				jobIds = detailBean.getJobs();
				StringBuffer buffer = new StringBuffer();
				List<JobBean> beans = new ArrayList<>();
				// Each job key becomes a JobBean; a key whose label is empty is kept in the list
				// without a name and left out of the shown text. Keys with labels X and Y build
				// "X;Y;", trimmed to "X;Y".
				for (String key : detailBean.getJobs())
				{
					JobBean bean = new JobBean();
					bean.setKey(key);
					String role = RoleFormatter.getWorkingRoleLabel(key);
					if (StringUtils.isNotEmpty(role))
					{
						bean.setName(role);
						buffer.append(role).append(";");
					}
					beans.add(bean);

				}
				String temp = trimTrailingSeparator(buffer);
				mJobView.setTvValueStr(temp);
				// 同时填充岗位实体信息
				if (!beans.isEmpty())
				{
					// selectedJobs is set so the job screen can preselect these jobs when opened.
					selectedJobs = new JobSelectedBean();
					selectedJobs.setJobBeans(beans);
				}
			}
			if (StringUtils.isNotEmpty(detailBean.getTitle()))
			{
				String temptitle = detailBean.getTitle();
				if (temptitle.contains(""))
				{
					int index = temptitle.indexOf("");
					if (temptitle.length() > index)
						temptitle = temptitle.substring(index+1);
				}
				mTitleEdit.setText(temptitle);
			}
			mStartTimeView.setText(detailBean.getStartTime());
			mEndTimeView.setText(detailBean.getEndTime());
			mContentEdit.setText(detailBean.getContent());
		}
	}

	/**
	 * Drops the last character of a nonempty buffer, which callers fill as label plus ";", so
	 * "X;Y;" becomes "X;Y"; an empty buffer gives an empty string.
	 */
	private String trimTrailingSeparator(StringBuffer buffer)
	{
		String temp = buffer.toString();
		if (StringUtils.isNotEmpty(temp))
		{
			temp = temp.substring(0,temp.length()-1);
		}
		return temp;
	}

	/**
	 * Looks up every form view and applies the mode layout. In modify mode the status row is shown
	 * and the type, address, job and date views get no click listener, so those fields can't be
	 * changed here; in new mode the status row is gone and every picker opens through this
	 * activity's onClick.
	 */
	private void initViews()
	{
		mNoticeTypeView = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_notice_type);
		mAddressView = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_address);
		mJobView = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_job);
		mStartTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
		mStartTimeView = (TextView) findViewById(R.id.tv_start_time);
		mEndTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
		mEndTimeView = (TextView) findViewById(R.id.tv_end_time);


		mCloseStateView = (TextView) findViewById(R.id.tv_state_close);
		mStatusLayout = (RelativeLayout) findViewById(R.id.rl_notice_statuss);
		mStatusLine = findViewById(R.id.view_status_line);
		mStateSwitch = (CheckBox) findViewById(R.id.switch_state);
		mTitleEdit = (EditText) findViewById(R.id.ed_title);
		mContentEdit = (EditText) findViewById(R.id.ed_content);
		mCancelButton = (Button) findViewById(R.id.btn_cancel);
		mSureButton = (Button) findViewById(R.id.btn_sure);
		mCancelButton.setOnClickListener(this);
		mSureButton.setOnClickListener(this);


		mCloseStateView.setVisibility(View.INVISIBLE);
		// The switch starts checked with the close-state label hidden; the closed field starts
		// false.
		mStateSwitch.setChecked(true);
		mStateSwitch.setOnCheckedChangeListener(new NoticeReleaseCheckListener(this));
		if ("modify".equals(releaseType))
		{
			mStatusLayout.setVisibility(View.VISIBLE);
			mStatusLine.setVisibility(View.VISIBLE);
			mSureButton.setText("");
		} else
		{
			mStatusLayout.setVisibility(View.GONE);
			mStatusLine.setVisibility(View.GONE);
			mSureButton.setText("");
			mNoticeTypeView.setOnClickListener(this);
			mAddressView.setOnClickListener(this);
			mJobView.setOnClickListener(this);
			mStartTimeLayout.setOnClickListener(this);
			mStartTimeView.setOnClickListener(this);
			mEndTimeLayout.setOnClickListener(this);
			mEndTimeView.setOnClickListener(this);
		}
	}

	/**
	 * Each id is regenerated per request and compared with the url argument in onUpdateSuccess to
	 * tell which response arrived.
	 */
	private String newRequestId = "";
	private String readyRequestId = "";
	private String modifyRequestId = "";
	/**
	 * Set only by a successful ready response and passed to the type, address and job screens,
	 * which get null if it hasn't arrived yet.
	 */
	private AnnunciateRedayParterResp mRedayResp;// 准备数据

	/**
	 * Form state that submitNew checks: noticeType and locationId must be nonempty and jobIds must
	 * hold at least one key.
	 */
	private String noticeType = "";
	private String locationId = "";
	private List<String> jobIds = new ArrayList<>();
	private JobSelectedBean selectedJobs;// 传递岗位

	/**
	 * Sent by submitModify only; package-private.
	 */
	boolean closed = false;

	/**
	 * Routes clicks by view id: cancel finishes, sure submits for the current mode, and picker
	 * rows open child screens with request codes 401 for type, 402 for address and 111 for jobs,
	 * matched in onActivityResult.
	 */
	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_cancel:
				defaultFinish();
				break;
			case R.id.btn_sure:
			{
				// Modify needs a detail bean for its id; without one the new-notice path runs.
				if ("modify".equals(releaseType) && null != mDetailBean)
				{
					submitModify("" + mDetailBean.getId());
				} else
				{

					submitNew();

				}
				break;
			}

			case R.id.fllrv_notice_type:
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("readyResp", mRedayResp);
				openActivityForResult(NoticeTypeActivity.class, bundle, 401);
				break;
			}
			case R.id.fllrv_address:
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("readyResp", mRedayResp);
				openActivityForResult(SelectAddressActivity.class, bundle, 402);
				break;
			}
			case R.id.fllrv_job:
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("readyResp", mRedayResp);
				// Passing the current selection lets the job screen mark those jobs as already
				// chosen.
				if (null != selectedJobs)
					bundle.putSerializable("JobSelectedBean", selectedJobs);
				openActivityForResult(NoticeSelectJobActivity.class, bundle, 111);
				break;
			}
			// Both the row and its text open the same picker, which writes into the matching date
			// view.
			case R.id.rl_start_time:
			case R.id.tv_start_time:
				showDatePicker("", false, mStartTimeView);
				break;
			case R.id.rl_end_time:
			case R.id.tv_end_time:
				showDatePicker("", false, mEndTimeView);
				break;
		}
	}

	/**
	 * 提交公告修改
	 */
	private void submitModify(String noticeId)
	{
		// Sends title, content and closed state by PUT to a url holding the notice id. An empty id
		// does nothing, and an empty title or content shows a toast and sends nothing; unlike
		// submitNew, the text is not trimmed.
		if (StringUtils.isNotEmpty(noticeId))
		{
			AnnunciationModifyReq req = new AnnunciationModifyReq();
			if (StringUtils.isNotEmpty(mTitleEdit.getText().toString()))
			{
				req.setTitle(StringUtils.sanitize(mTitleEdit.getText().toString()));
				if (StringUtils.isNotEmpty(mContentEdit.getText().toString()))
				{
					req.setContent(StringUtils.sanitize(mContentEdit.getText().toString()));

					req.setClose(closed);

					String url = String.format("/publics/app/parter/annunciation/%1$s", noticeId);
					modifyRequestId = StringUtils.generateRequestId();
					requestNetwork(modifyRequestId, url, HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
				} else
				{
					showToast("");
				}
			} else
			{
				showToast("");
			}
		}
	}

	/**
	 * 日期选择
	 */
	private void showDatePicker(String currentTime, boolean isday, TextView dateView)
	{
		// Opens a date dialog based on today's date; both the date listener and the dismiss
		// listener get dateView, and the view's arrow flips up once the dialog shows.
		DatePickerDialog timePicker = new DatePickerDialog(this, 3, DateUtil.getCurrentDate(),
				currentTime, false, isday);

		timePicker.setOnDateSelectedListener(
				new NoticeReleaseDatePickListener(this, timePicker, timePicker, dateView));
		timePicker.setOnDismissListener(new NoticeReleaseDismissListener(this, dateView));
		timePicker.show();
		dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_up), null);

	}

	/**
	 * 请求发布准备信息
	 */
	private void requestReadyData()
	{
		// GET with an empty header list; the result reaches onUpdateSuccess under readyRequestId.
		ArrayList<com.lidroid.xutils.db.a.a> headers = new ArrayList<>();
		readyRequestId = StringUtils.generateRequestId();
		requestNetworkGet(readyRequestId, "/publics/annunciation/reday/parter", headers,
				AnnunciateRedayParterResp.class);
	}

	/**
	 * 提交发布
	 */
	private void submitNew()
	{
		// Checks fields in a fixed order and stops at the first failure with a toast: title, type,
		// location, jobs, both dates, date order, then content. Only when all pass is the notice
		// sent by POST. Title and content are trimmed before both the check and the send.
		AnnunciationNewReq req = new AnnunciationNewReq();
		if (StringUtils.isNotEmpty(mTitleEdit.getText().toString().trim()))
		{
			req.setTitle(StringUtils.sanitize(mTitleEdit.getText().toString().trim()));
			if (StringUtils.isNotEmpty(noticeType))
			{
				req.setType(noticeType);
				if (StringUtils.isNotEmpty(locationId))
				{
					req.setLocationId(locationId);
					if (null != jobIds && !jobIds.isEmpty())
					{
						req.setWorkingRoles(jobIds);
						String startTime = mStartTimeView.getText().toString();
						String endTime = mEndTimeView.getText().toString();
						if (StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime))
						{
							// The start text is passed through getYestoday before the isBefore
							// test against the end text, both in yyyy-MM-dd form; a failure shows
							// the end-before-start toast.
							if (DateUtil.isBefore(DateUtil.getYestoday(startTime, "yyyy-MM-dd"),
									endTime, "yyyy-MM-dd"))
							{
								// The dates are sent as longs from getTimeLong, only after the
								// text passed the order check.
								req.setStartTime(DateUtil.getTimeLong(startTime));
								req.setEndTime(DateUtil.getTimeLong(endTime));
								if (StringUtils.isNotEmpty(mContentEdit.getText().toString().trim()))
								{
									req.setContent(StringUtils.sanitize(mContentEdit.getText().toString().trim()));
									newRequestId = StringUtils.generateRequestId();
									requestNetwork(newRequestId, "/publics/annunciation/parter", HttpRequest.HttpMethod.POST,
											req, ResponseBase.class);
								} else
								{
									showToast("");
								}
							} else
							{
								showToast("结束日期不能小于开始日期");
							}

						} else
						{
							showToast("选择开始时间和结束时间");
						}
					} else
					{
						showToast("");
					}
				} else
				{
					showToast("选择拍摄地址");
				}
			} else
			{
				showToast("");
			}
		} else
		{
			showToast("");
		}

	}

	/**
	 * Handles child results by request code. 401 and 402 need RESULT_OK; 111 checks only that data
	 * is present, because NoticeSelectJobActivity returns 111 instead of RESULT_OK.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case 401:// 公告类型
				if (resultCode == RESULT_OK)
				{
					if (null != data)
					{
						NoticeTypeBean bean = (NoticeTypeBean) data.getSerializableExtra("notice_type");
						if (null != bean)
						{
							noticeType = bean.getKey();
							mNoticeTypeView.setTvValueStr(bean.getName());
							// Type "team" replaces the job list with the user's own working role
							// and makes the job row unclickable; any other type makes it clickable
							// again but keeps the jobs already chosen. selectedJobs is not changed
							// in either case.
							if ("team".equals(bean.getKey()))
							{
								String jobKey = UserSession.getWorkingRole();
								jobIds.clear();
								jobIds.add(jobKey);
								mJobView.setTvValueStr(RoleFormatter.getWorkingRoleLabel(jobKey));
								mJobView.setClickable(false);
							}else{
								mJobView.setClickable(true);
							}
						}
					}
				}
				break;
			case 402:// 地址选择
				if (resultCode == RESULT_OK)
				{
					if (null != data)
					{
						Location location = (Location) data.getSerializableExtra("address");
						// A location with an empty name is ignored, leaving both the text and
						// locationId as they were; otherwise locationId becomes the id as a
						// string.
						if (null != location && StringUtils.isNotEmpty(location.getName()))
						{
							mAddressView.setTvValueStr(location.getName());
							locationId = location.getId() + "";
						}
					}
				}
				break;
			case 111:// 岗位
				if (null != data)
				{

					// selectedJobs is replaced even with null, while jobIds and the text are
					// rebuilt only when the bean and its list are present; names A and B give
					// "A;B".
					selectedJobs = (JobSelectedBean) data.getSerializableExtra("SelectedJobs");
					if (null != selectedJobs && null != selectedJobs.getJobBeans())
					{
						StringBuffer buffer = new StringBuffer();
						jobIds.clear();
						for (JobBean bean : selectedJobs.getJobBeans())
						{
							buffer.append(bean.getName()).append(";");
							jobIds.add(bean.getKey());
						}
						String temp = trimTrailingSeparator(buffer);
						mJobView.setTvValueStr(temp);
					}
				}
				break;
		}
	}

	/**
	 * Matches url against the stored request ids; a null result is ignored. A successful new or
	 * modify response returns RESULT_OK and finishes the screen, a successful ready response is
	 * kept for the picker screens, and any nonzero resultCode shows the server's message.
	 */
	@Override public void onUpdateSuccess(String url, Object result)
	{
		super.onUpdateSuccess(url, result);
		boolean isUpdate = false;
		if (null != result)
		{
			if (newRequestId.equals(url))
			{
				ResponseBase base = (ResponseBase) result;
				if (base.getResultCode() == 0)
				{
					isUpdate = true;
					showToast("");
					setResult(RESULT_OK);
					defaultFinish();
				} else
				{
					showToast(base.getResultMessage());
				}
			} else if (url.equals(readyRequestId))
			{
				AnnunciateRedayParterResp resp = (AnnunciateRedayParterResp) result;
				if (resp.getResultCode() == 0)
				{
					mRedayResp = resp;
				} else
				{
					showToast(resp.getResultMessage());
				}
			} else if (url.equals(modifyRequestId))
			{
				ResponseBase base = (ResponseBase) result;
				if (base.getResultCode() == 0)
				{
					isUpdate = true;
					showToast("");
					setResult(RESULT_OK);
					defaultFinish();
				} else
				{
					showToast(base.getResultMessage());
				}

			}
		}
		// Set only after a successful save, once the screen has been told to finish.
		if (isUpdate)
			SystemSharePrefs.getInstance().setBoolean("homepage_update_market", true);
	}

	/**
	 * Adds nothing to the base failure handling.
	 */
	@Override public void onFailure(String url, HttpException error, String msg)
	{
		super.onFailure(url, error, msg);
	}

}
