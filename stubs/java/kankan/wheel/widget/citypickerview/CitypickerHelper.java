/*
 * Stand-in for the kankan.wheel city picker: a pop-up at the bottom of the screen with three wheels,
 * province, city and district, read from the app's asset city.json
 * ([{"name": province, "cities": [{"name": city, "districts": [district, ...]}, ...]}, ...]); OK hands
 * the choice to the listener (written for this app from its callers).
 */
package kankan.wheel.widget.citypickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a bottom pop-up with cancel and OK buttons above three NumberPicker wheels, filled from
 * the asset city.json, which Gson reads once in the constructor. Moving the province wheel refills
 * the city wheel and then the district wheel, and moving the city wheel refills the districts,
 * each reset to its first entry. An empty list shows one blank entry so the wheel's range stays
 * valid. A missing asset leaves every wheel blank, and OK then reports empty names.
 */
public class CitypickerHelper {

    public interface OnClickOkListener {
        /** The names run together: province, city and, when its wheel shows, district. */
        void onClickOk(String address);

        /** The names apart; district is "" when its wheel is hidden. */
        void onClickOk1(String province, String city, String district);
    }

    private static class Province {
        String name;
        List<City> cities;
    }

    private static class City {
        String name;
        List<String> districts;
    }

    private final PopupWindow mPop;
    private final NumberPicker mProvinceWheel;
    private final NumberPicker mCityWheel;
    private final NumberPicker mDistrictWheel;
    private final List<Province> mProvinces;
    private OnClickOkListener mListener;

    public CitypickerHelper(Context context) {
        mProvinces = load(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setText("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
        bar.addView(ok, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        mProvinceWheel = new NumberPicker(context);
        mCityWheel = new NumberPicker(context);
        mDistrictWheel = new NumberPicker(context);
        for (NumberPicker wheel : new NumberPicker[]{mProvinceWheel, mCityWheel, mDistrictWheel}) {
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        List<String> provinceNames = new ArrayList<>();
        for (Province province : mProvinces) {
            provinceNames.add(province.name);
        }
        fill(mProvinceWheel, provinceNames);
        fillCities();
        mProvinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        mCityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts();
            }
        });

        mPop = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(android.R.style.Animation_InputMethod);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                String province = selected(mProvinceWheel);
                String city = selected(mCityWheel);
                String district = mDistrictWheel.getVisibility() == View.VISIBLE ? selected(mDistrictWheel) : "";
                if (mListener != null) {
                    mListener.onClickOk(province + city + district);
                    mListener.onClickOk1(province, city, district);
                }
            }
        });
    }

    /** View.GONE hides the district wheel, leaving province and city. */
    public void setDistrictVisibility(int visibility) {
        mDistrictWheel.setVisibility(visibility);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        mListener = listener;
    }

    public void show(View parent) {
        mPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void fillCities() {
        List<String> names = new ArrayList<>();
        if (!mProvinces.isEmpty()) {
            for (City city : mProvinces.get(mProvinceWheel.getValue()).cities) {
                names.add(city.name);
            }
        }
        fill(mCityWheel, names);
        fillDistricts();
    }

    private void fillDistricts() {
        List<String> names = new ArrayList<>();
        if (!mProvinces.isEmpty()) {
            List<City> cities = mProvinces.get(mProvinceWheel.getValue()).cities;
            if (!cities.isEmpty()) {
                names.addAll(cities.get(mCityWheel.getValue()).districts);
            }
        }
        fill(mDistrictWheel, names);
    }

    private static void fill(NumberPicker wheel, List<String> names) {
        String[] values = names.isEmpty() ? new String[]{""} : names.toArray(new String[0]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    private static String selected(NumberPicker wheel) {
        return wheel.getDisplayedValues()[wheel.getValue()];
    }

    private static List<Province> load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("city.json"), "UTF-8")) {
            List<Province> provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
            return provinces == null ? Collections.<Province>emptyList() : provinces;
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }
}
