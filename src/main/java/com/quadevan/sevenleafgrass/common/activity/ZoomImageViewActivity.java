/*
 * Shows a full-screen pager over an array of image paths from the launching intent, opening at a
 * given index, and lets the user save the current image to external storage. onCreate runs
 * initView, then initData, then addListener. initData reads the extras and builds one fragment per
 * image. A saved position then replaces the intent index. Saving goes through a confirmation
 * dialog, a Glide download to bytes, and then savaFileToSD. The wating progress dialog opens
 * before the download and is closed by whichever callback ends it.
 */
package com.quadevan.sevenleafgrass.common.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.utils.DialogUtils;
import com.yu.utils.ScreenUtil;
import com.yu.utils.Wating;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photo.HackyViewPager;
import uk.co.senab.photo.ImageDetailFragment;

/**
 * 图片浏览
 * @名字：ZoomImageViewActivity
 */
public class ZoomImageViewActivity extends FragmentActivity {
	/**
	 * Extra keys callers must use: EXTRA_IMAGE holds a String array of image paths, and
	 * EXTRA_IMAGE_INDEX holds the zero-based page to open first.
	 */
	public static final String EXTRA_IMAGE = "image";
	public static final String EXTRA_IMAGE_INDEX = "index";

	/**
	 * Bundle key that keeps the visible page across activity recreation.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";

	private HackyViewPager mPager;
	private TextView indicator;
	private String[] imglist;
	private int pagerPosition;
	private TextView tv_img_describe;
	private Button btn_download_img;
	private BaseTitleBar title_bar;
	/**
	 * Shared by savePicture and savaFileToSD: it is started before the download and stopped on the
	 * success, exception or load-failure path.
	 */
	private Wating wating=new Wating();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_details);

		initView();
		initData();
		addListener();
		// This runs after initData so the pager already has its adapter, which ViewPager needs
		// before it can select a page. Because addListener ran first, the page change also
		// rewrites the indicator.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
			mPager.setCurrentItem(pagerPosition);
		}

	}


	/**
	 * 初始化控件
	 */
	public void initView() {
		// These fields must be bound before initData and addListener, which both use them.
		title_bar = (BaseTitleBar) findViewById(R.id.title_bar);
		mPager = (HackyViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		tv_img_describe = (TextView) findViewById(R.id.tv_img_describe);
		btn_download_img=(Button)findViewById(R.id.btn_download_img);
	}

	/**
	 * 获取传递过来的数据
	 */
	public void initData() {
		// The title bar is hidden, but it is still padded below the status bar and styled
		// white-on-transparent.
		title_bar.setVisibility(View.INVISIBLE);
		setImmerseLayout(title_bar.layout_title);
		title_bar.setTitleColor(Color.WHITE);
		title_bar.setBackgroundColor(Color.TRANSPARENT);

		// getExtras must return a Bundle here. A missing image array reaches the adapter as null,
		// and getCount turns that into 0 pages.
		Bundle bundle = getIntent().getExtras();
		imglist = bundle.getStringArray(EXTRA_IMAGE);
		pagerPosition = bundle.getInt(EXTRA_IMAGE_INDEX);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imglist);
		mPager.setAdapter(mAdapter);
		// The indicator is one-based: index 0 with 4 images is formatted by viewpager_indicator
		// from the values 1 and 4.
		CharSequence text = getString(R.string.viewpager_indicator, pagerPosition + 1, mPager.getAdapter().getCount());
		indicator.setText(text);
		mPager.setCurrentItem(pagerPosition);


	}

	public void addListener() {
		// Only onPageSelected does work: it rewrites the indicator with the new one-based page
		// number and the adapter count.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
			}
		});
		
		title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		//下载图片到SD卡
		btn_download_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Nothing is downloaded until the user confirms; savePicture runs from the
				// dialog's click listener.
				DialogUtils.showDialog("下载图片","下载当前图片到本地？", ZoomImageViewActivity.this, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The current pager item selects the array entry, which is appended to a
						// fixed server prefix to form the download address.
						savePicture("http://203.0.113.10:8399/qssd/"+imglist[mPager.getCurrentItem()]);
					}
				});


			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the visible page so onCreate can restore it.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * Creates one ImageDetailFragment per entry. The state adapter can discard off-screen
	 * fragments and rebuild them from fileList when needed.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] fileList;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A null array yields zero pages instead of throwing.
			return fileList == null ? 0 : fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList[position];
			return ImageDetailFragment.newInstance(url);
		}

	}

	@SuppressLint("InlinedApi")
	protected void setImmerseLayout(View view) {
		// A translucent status bar is available from API 19. On those versions the view gets top
		// padding equal to the status bar height, so its content sits below the bar; older
		// versions leave the layout as is.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = ScreenUtil.getStatusBarHeight(getBaseContext());
			view.setPadding(0, statusBarHeight, 0, 0);
		}
	}

	/**
	 * 下载图片到本地SD卡
	 * @param url
	 */
	public void savePicture(String url){
		wating.startProgressDialog(ZoomImageViewActivity.this);
		// Glide loads the URL as a bitmap and re-encodes it to a byte array. onResourceReady
		// receives those bytes and hands them straight to savaFileToSD.
		Glide.with(ZoomImageViewActivity.this).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
			@Override
			public void onResourceReady(final byte[] bitmap, GlideAnimation<? super byte[]> glideAnimation) {
				try {
					// Failures are printed, the dialog is dismissed and a Toast is shown.
					savaFileToSD(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
					wating.stopProgressDialog();
					Toast.makeText(ZoomImageViewActivity.this,"图片保存失败",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				wating.stopProgressDialog();
				Toast.makeText(ZoomImageViewActivity.this,"图片下载失败",Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 下载图片到本地SD卡
	 * @param filedata
	 * @throws Exception
	 */
	public void  savaFileToSD(byte[] filedata) throws Exception{
		// 判断SD卡是否可读写
		String storage = Environment.getExternalStorageState();
		// Only the mounted state counts as writable. Any other state shows a message and writes no
		// file.
		if(storage.equals(Environment.MEDIA_MOUNTED)){
			String sdCard = Environment.getExternalStorageDirectory().getCanonicalPath()+"/dangjian";
			File dir = new File(sdCard);
			if(!dir.exists()){
				dir.mkdirs();
			}
			// Each file is named after System.currentTimeMillis() with a .jpg suffix, so saves in
			// different milliseconds never overwrite each other.
			String fileName=sdCard+"/"+System.currentTimeMillis()+".jpg";
			// If opening or writing throws, the exception propagates to the catch in
			// onResourceReady.
			FileOutputStream outStream = new FileOutputStream(fileName);
			outStream.write(filedata);
			outStream.close();
			Toast.makeText(ZoomImageViewActivity.this,"图片已成功保存到"+sdCard,Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(ZoomImageViewActivity.this,"SD卡不存在或者不可读写",Toast.LENGTH_SHORT).show();
		}
		// Reached on both the mounted and not-mounted paths, closing the dialog opened in
		// savePicture.
		wating.stopProgressDialog();

	}
}
