/*
 * Lets the user enter a share verification code, checks it remotely and, once it is accepted,
 * shows a QR image of a personal share link and opens a share dialog for that link. Each edit of
 * the code field clears share_url. When the watched text has length 4, the edit also formats the
 * check URL and runs AccessFactory.checkCode on a GetDataAsyncTask. The factory answers through
 * setOnCodeCheckInter, which posts the result code to mHandler, and mHandler updates the views.
 * The share button reads share_url, so sharing works only after mHandler has accepted the code now
 * typed.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garvavia.cn.bean.CodeBean;
import com.garvavia.cn.main.factory.AccessFactory;
import com.garvavia.cn.main.interfaces.OnCodeCheckInter;
import com.garvavia.cn.main.parse.NewConfigs;
import com.garvavia.untils.DensityUtil;
import com.garvavia.untils.String2QRImage;
import com.umeng.analytics.MobclickAgent;

public class GetShareActivity extends Activity implements OnClickListener,
		OnCodeCheckInter {

	private EditText code;
	private TextView check_code;

	private ImageView code2image;
	private Bitmap createQRImage;

	private TextView share_commit;
	private TextView share_count;
	private TextView name_tip;

    private AccessFactory mFactory;
    /**
     * Last bean reported with result 1; written by the factory callback and read by mHandler.
     */
    private CodeBean mCodeBean;

	/**
	 * Written only by mHandler and MyEditListener, read by onClick and showShare.
	 */
	private String share_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_get_code);

        // The activity is both the context and the OnCodeCheckInter that the factory reports check
        // results to.
        mFactory = new AccessFactory(this, this);

		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		ImageButton back = (ImageButton) this.findViewById(R.id.ib_back);
        ImageButton share = (ImageButton) this.findViewById(R.id.ib_share);
        // The share icon is hidden; sharing is started from tv_to_share instead.
        share.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
        share.setOnClickListener(this);

		name_tip = (TextView) this.findViewById(R.id.tv_name_tip);

		code = (EditText) this.findViewById(R.id.et_code);
        code.addTextChangedListener(new MyEditListener());
		check_code = (TextView) this.findViewById(R.id.tv_code_check);

		share_commit = (TextView) this.findViewById(R.id.tv_to_share);
		share_count = (TextView) this.findViewById(R.id.tv_share_people);

        share_commit.setOnClickListener(this);

		code2image = (ImageView) this.findViewById(R.id.iv_url_pic);

	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			this.finish();
			break;
		case R.id.tv_to_share:
            String code_content = code.getText().toString().trim();
            if(code_content.equals("")||code_content==null){
                Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            }else{
                // Length is counted in encoded bytes rather than characters, so "123" gives 3
                // bytes and is rejected, while a non-ASCII character counts as more than one byte.
                byte[] code_bytes = code_content.getBytes();
                if(code_bytes.length<4){
                    Toast.makeText(this, "验证码格式不正确！", Toast.LENGTH_SHORT).show();
                }else if(share_url==null){
                    // share_url is set only when the code now typed was accepted (status "1"), and
                    // cleared on every edit of the code.
                    Toast.makeText(this, "验证码错误！", Toast.LENGTH_SHORT).show();
                }else {

                    showShare(false, null, false);
                }
            }
			break;
		}
	}


	@Override
	public void setOnCodeCheckInter(int code, CodeBean codeBean) {
		switch (code) {
        case 1:
            mCodeBean = codeBean;
            mHandler.sendEmptyMessage(code);
            break;
        case 2:
            mHandler.sendEmptyMessage(code);
            break;
        case 3:
            mHandler.sendEmptyMessage(code);
            break;
        }
	}

    private Handler mHandler = new Handler(){
        // super.dispatchMessage runs first, so this switch runs after any normal handling; results
        // 2 and 3 show the same failure toast.
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
            case 1:
                if(mCodeBean!=null){
                    // Only status "1" counts as accepted; any other status shows an error and zero
                    // counts and leaves share_url unset.
                    if(mCodeBean.getStatus().equals("1")){
                        String url = String.format(NewConfigs.ShareUrl, mCodeBean.getUser_uuid(), mCodeBean.getSite_id());
                        // The QR image encodes the share link in a 100 dp square, converted to
                        // pixels for this screen.
                        createQRImage = String2QRImage.createQRImage(url,
                                DensityUtil.dip2px(GetShareActivity.this, 100),
                                DensityUtil.dip2px(GetShareActivity.this, 100));

                        code2image.setImageBitmap(createQRImage);
                        check_code.setText("验证码正确");
                        share_count.setText("分享" + mCodeBean.getSpread_count()
                                + "次，成功推广" + mCodeBean.getInstall_count() + "次");
                        name_tip.setText(mCodeBean.getUser_name()+"邀您分享大湘潭");
                        share_url = url;

                    } else {
                        check_code.setText("验证码错误");
                        share_count.setText("分享0次，成功推广0次");
                    }
                }
                break;
            case 2:
                Toast.makeText(GetShareActivity.this, "验证码验证失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(GetShareActivity.this, "验证码验证失败", Toast.LENGTH_SHORT).show();
                break;
            }
        };
    };

    private class MyEditListener  implements TextWatcher {
        private int editStart;
        private int editEnd;
        private CharSequence temp;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Keeps the sequence passed in before the change; afterTextChanged tests its length.
            temp = s;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            editStart = code.getSelectionStart();
            editEnd = code.getSelectionEnd();
            // The link of an earlier accepted code does not belong to the edited one.
            share_url = null;
            // A check is sent only at length 4, and the trimmed content becomes the argument of
            // NewConfigs.CodeCheck; for example, "ab12" is formatted into the path.
            if (temp.length() == 4) {
                String content = code.getText().toString().trim();
                String path = String.format(NewConfigs.CodeCheck, content);
                System.out.println("==================================>"+path);
                // The network check runs off the main thread, and each qualifying edit starts a
                // new task.
                new GetDataAsyncTask().execute(path);
            }
        }
    }

    private class GetDataAsyncTask extends AsyncTask<String, Void, Void>{

        @Override
        protected Void doInBackground(String... params) {
            // The result comes back through setOnCodeCheckInter, not through this return value.
            mFactory.checkCode(params[0]);
            return null;
        }
    }


    /**
     * Initialises ShareSDK with this activity, then shows a one-key share in dialog mode whose
     * text and url carry share_url. silent is passed through, and SSO is turned off for
     * authorisation.
     */
    private void showShare(boolean silent, String platform,
                           boolean captureView) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setText("下载，猛戳我！"+share_url);
        oks.setTitle("大湘潭");
        oks.setUrl(share_url);

        oks.setSilent(silent);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.show(this);
    }

    /******************************* 统计 *********************************/

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng session is opened here and closed in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
