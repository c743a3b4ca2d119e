/*
 * Hosts the app's four tabs, each a fragment in layout_main that is created on its first selection
 * and afterwards only shown or hidden. onCreate must run initView before addListener and
 * setChioceItem, and initData before setChioceItem, because those use the buttons and fManager
 * that the earlier steps assign. initData registers the network and user-info receivers that
 * onDestroy unregisters, and the activity stays in ActivityCollector for its whole lifetime. The
 * back key needs a second press within one second to finish.
 */
package com.quadevan.sevenleafgrass.common.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;

import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.NetworkChangeReceiver;
import com.quadevan.sevenleafgrass.common.UpdataUserInfoReceiver;
import com.quadevan.sevenleafgrass.firstpage.FirstPageFragment;
import com.quadevan.sevenleafgrass.guangchang.SquareFrament;
import com.quadevan.sevenleafgrass.mycenter.fragment.PersonalFragment;
import com.quadevan.sevenleafgrass.type.TypeFragment;
import com.yu.utils.ActivityCollector;
import com.yu.utils.ToastUtils;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private FirstPageFragment pframent_1;
    private TypeFragment pframent_2;
    private SquareFrament pframent_3;
    private PersonalFragment pframent_4;

    private FragmentManager fManager;
    private CheckedTextView btn_main_index_1;
    private CheckedTextView btn_main_index_2;
    private CheckedTextView btn_main_index_3;
    private CheckedTextView btn_main_index_4;

    /**
     * Loaded in onResume; the tab clicks that read it can only happen after the activity has
     * resumed.
     */
    private SharedPreferences sp = null;

    private NetworkChangeReceiver receiver;

    private UpdataUserInfoReceiver receiver2;

    /**
     * Request code sent with the storage permission request so its answer can be matched.
     */
    public static final int READ_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        ActivityCollector.addActivity(this);
        initView();
        initData();
        addListener();
        setChioceItem(0);// 初始化页面加载时第一个显示

    }

    public void initView() {
        btn_main_index_1 = (CheckedTextView) findViewById(R.id.btn_main_index_1);
        btn_main_index_2 = (CheckedTextView) findViewById(R.id.btn_main_index_2);
        btn_main_index_3 = (CheckedTextView) findViewById(R.id.btn_main_index_3);
        btn_main_index_4 = (CheckedTextView) findViewById(R.id.btn_main_index_4);

    }

    public void initData() {
        //监听网络动态广播
        IntentFilter intentFilter=new IntentFilter();
        // Connectivity broadcasts feed NetworkChangeReceiver, which itself decides from
        // preferences whether to alert.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver=new NetworkChangeReceiver();
        registerReceiver(receiver,intentFilter);
        IntentFilter intentFilter1=new IntentFilter();
        // Broadcasts with action "com.quadevan.info" refresh the RongIM user info.
        intentFilter1.addAction("com.quadevan.info");
        receiver2=new UpdataUserInfoReceiver();
        registerReceiver(receiver2,intentFilter1);
        fManager = getSupportFragmentManager();

        //向SDcard写入权限
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            // Storage write permission is requested only when not already granted, and the answer
            // comes back asynchronously under READ_CODE.
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    READ_CODE);
        }

    }

    public void addListener() {
        btn_main_index_1.setOnClickListener(this);
        btn_main_index_2.setOnClickListener(this);
        btn_main_index_3.setOnClickListener(this);
        btn_main_index_4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String u_id;
        switch (v.getId()) {
            case R.id.btn_main_index_1:
                setChioceItem(0);
                break;
            case R.id.btn_main_index_2:
                u_id = sp.getString("u_id", "");
                setChioceItem(1);
                break;
            case R.id.btn_main_index_3:
                u_id = sp.getString("u_id", "");
                setChioceItem(2);
                break;
            case R.id.btn_main_index_4:
                u_id = sp.getString("u_id", "");
                setChioceItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        super.onResume();
    }


    /**
     * Unchecks every tab button and hides every existing fragment, then adds or shows the fragment
     * for index and checks its button, all in one committed transaction. For example, the first
     * tap on tab 2 creates SquareFrament under tag "tab2", and later taps only show it. An index
     * outside 0–3 leaves every tab unchecked and every fragment hidden.
     */
    public void setChioceItem(int index) {
        btn_main_index_1.setChecked(false);
        btn_main_index_2.setChecked(false);
        btn_main_index_3.setChecked(false);
        btn_main_index_4.setChecked(false);
        FragmentTransaction transaction = fManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (pframent_1 == null) {
                    pframent_1 = new FirstPageFragment();
                    // The tags "tab0" to "tab3" must match the ones hideFragments uses to look
                    // fragments up.
                    transaction.add(R.id.layout_main, pframent_1, "tab0");
                } else {
                    transaction.show(pframent_1);
                }
                btn_main_index_1.setChecked(true);
                break;
            case 1:
                if (pframent_2 == null) {
                    pframent_2 = new TypeFragment();
                    transaction.add(R.id.layout_main, pframent_2, "tab1");
                } else {
                    transaction.show(pframent_2);
                }
                btn_main_index_2.setChecked(true);
                break;
            case 2:
                if (pframent_3 == null) {
                    pframent_3 = new SquareFrament();
                    transaction.add(R.id.layout_main, pframent_3, "tab2");
                } else {
                    transaction.show(pframent_3);
                }
                btn_main_index_3.setChecked(true);
                break;
            case 3:
                if (pframent_4 == null) {
                    pframent_4 = new PersonalFragment();
                    transaction.add(R.id.layout_main, pframent_4, "tab3");
                } else {
                    transaction.show(pframent_4);
                }
                btn_main_index_4.setChecked(true);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * A fragment held in a field is hidden. A null field is instead filled by looking up its tag,
     * so a fragment recovered that way is not hidden until the next call.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (pframent_1 != null) {
            transaction.hide(pframent_1);
        } else {
            pframent_1 = (FirstPageFragment) fManager.findFragmentByTag("tab0");
        }
        if (pframent_2 != null) {
            transaction.hide(pframent_2);
        } else {
            pframent_2 = (TypeFragment) fManager.findFragmentByTag("tab1");
        }
        if (pframent_3 != null) {
            transaction.hide(pframent_3);
        } else {
            pframent_3 = (SquareFrament) fManager.findFragmentByTag("tab2");
        }
        if (pframent_4 != null) {
            transaction.hide(pframent_4);
        } else {
            pframent_4 = (PersonalFragment) fManager.findFragmentByTag("tab3");
        }
    }

    /**
     * Because super is not called, nothing, fragment state included, is written to the bundle, so
     * a recreated activity starts its tabs from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // For example, a press at 5000 ms shows the hint and stores 5000. A second press at
            // 5600 ms comes 600 ms later, inside the 1000 ms window, so the activity finishes.
            if (secondTime - firstTime > 1000) {
                ToastUtils.showToast("再按一次回到桌面", 50);
                firstTime = secondTime;
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the two receivers from initData, matching their registration during
        // onCreate.
        unregisterReceiver(receiver);
        unregisterReceiver(receiver2);
        // Pairs with the addActivity call in onCreate.
        ActivityCollector.removeActivity(this);
        //释放短视屏资源
        RTCMediaStreamingManager.deinit();
        super.onDestroy();
    }
}
