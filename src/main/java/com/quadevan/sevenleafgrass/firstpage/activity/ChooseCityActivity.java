/*
 * Lets the user pick a city and hands it back to the caller as a "city" extra with result code
 * 101. initData puts an inflated header holding a short hot-city list on top of the full city
 * list. It loads the full list from assets through CityUtils, sorts it with PinyinComparator, and
 * shows the city the caller passed in its own "city" extra. addListener wires three paths to the
 * same result: a hot city, a row of the sorted list, or the current-city text. The side bar
 * scrolls the full list to the first city under a touched letter.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.adapter.HotCityAdapter;
import com.quadevan.sortlist.PinyinComparator;
import com.quadevan.sortlist.SideBar;
import com.quadevan.sortlist.SortAdapter;
import com.quadevan.sortlist.SortModel;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.CityUtils;
import com.yu.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCityActivity extends BaseActivity {

    @BindView(R.id.activity_choose_city_title) BaseTitleBar titleBar;
    @BindView(R.id.activity_choose_city_position) TextView tvCity;
    @BindView(R.id.activity_choose_city_all) ListView allCityList;

    @BindView(R.id.dialog)
    TextView dialog;

    @BindView(R.id.sidrbar)
    SideBar sidrbar;

    /**
     * Lives inside the inflated header view, not in the activity layout, so Butter Knife cannot
     * bind it and initData looks it up by hand.
     */
    private MyListView hotCityList;

    /**
     * Row positions of the hot list map one to one onto this list, because that list has no
     * header.
     */
    private List<String> hotList = new ArrayList<>();
    private HotCityAdapter hotCityAdapter;
    /**
     * Replaced in setData by the sorted asset list. Row n of allCityList is entry n - 1 here,
     * because the header occupies row 0.
     */
    private List<SortModel> allList = new ArrayList<>();
    private SortAdapter allCityAdapter;
    private PinyinComparator pinyinComparator;

    @Override public int findViewByLayout() {
        return R.layout.activity_choose_city;
    }

    @Override
    @SuppressLint("InflateParams") public void initData() {
        super.initData();
        // Inflated with no parent, hence the suppressed lint warning. The layout's own root layout
        // parameters are therefore not applied.
        View view = getLayoutInflater().from(this).inflate(R.layout.layout_list, null);
        hotCityList = ((MyListView) view.findViewById(R.id.driver_list_in_audit));
        // The header is added here, before setData sets the adapter; older ListView versions
        // reject a header added after setAdapter.
        allCityList.addHeaderView(view);

        titleBar.setTitle("选择城市");
        setImmerseLayout(titleBar.layout_title);

        hotList.add("成都市");
        hotList.add("重庆市");
        hotCityAdapter = new HotCityAdapter(this, hotList);
        hotCityList.setAdapter(hotCityAdapter);

        sidrbar.setTextView(dialog);
        pinyinComparator = new PinyinComparator();

        setData();

        // When the caller sent no "city" extra, the position text is left empty.
        String city = getIntent().getStringExtra("city");
        tvCity.setText(city);
    }

    @Override
    public void addListener() {
        super.addListener();
        hotCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("city", hotList.get(position));
                setResult(101, intent);
                finish();
            }
        });

        allCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Subtracts one for the header row: tapping row 3 returns allList.get(2).
                intent.putExtra("city", allList.get(position - 1).getName());
                setResult(101, intent);
                finish();
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                // Appending "" turns the CharSequence into a String. An empty view sends back an
                // empty string.
                intent.putExtra("city", tvCity.getText() + "");
                setResult(101, intent);
                finish();
            }
        });
    }

    /**
     * Wired to the title bar's left button by the binding class; every other id falls to the empty
     * default.
     */
    @OnClick({ R.id.btn_title_left }) public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void setData() {
        // The field is reassigned so that the click handler and the adapter index the same list,
        // which is then sorted in place.
        allList = CityUtils.getInstance(this).readFromAssets();
        // 根据a-z进行排序
        Collections.sort(allList, pinyinComparator);
        allCityAdapter = new SortAdapter(this, allList);
        allCityList.setAdapter(allCityAdapter);

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (allCityAdapter != null) {
                    // Looks the letter up in the sorted adapter. A result of -1 leaves the list
                    // where it is.
                    int position = allCityAdapter.getPositionForSection(s.charAt(0));
                    if (position == 0) {
                        // The header is row 0, so adapter index 0 is list row 1, the same offset
                        // the else branch applies.
                        allCityList.setSelection(1);
                    } else if (position != -1) {
                        // Example: if the first "C" city is at adapter index 5, the list scrolls
                        // to row 6.
                        allCityList.setSelection(position + 1);
                    }
                }
            }
        });
    }
}
