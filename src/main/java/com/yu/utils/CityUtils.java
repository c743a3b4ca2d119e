/*
 * Parses the bundled city.json into a flat list of SortModel city names, walking provinces and
 * then their cities; district and pinyin fields are not read. A read or parse error is logged
 * rather than thrown, so callers get an empty or partial list holding whatever was collected
 * before the error.
 */
package com.yu.utils;

import android.content.Context;

import com.quadevan.sortlist.SortModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The cities of the asset city.json: a JSON array of provinces
 * {@code {"name": "四川省", "cities": [{"name": "成都市", "pinyin": "chengdu", "districts": ["锦江区", ...]}, ...]}}.
 */
public class CityUtils {

    private static final String ASSET = "city.json";

    private final Context context;

    private CityUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CityUtils getInstance(Context context) {
        // Returns a new object on every call; it holds only the application context.
        return new CityUtils(context);
    }

    /** Every city of the asset, in the asset's order; the list is new on every call. */
    public List<SortModel> readFromAssets() {
        List<SortModel> cities = new ArrayList<>();
        try {
            // HttpConnectUtil.read reads the whole asset stream as UTF-8 and closes it.
            JSONArray provinces = new JSONArray(HttpConnectUtil.read(context.getAssets().open(ASSET)));
            for (int i = 0; i < provinces.length(); i++) {
                JSONArray list = provinces.getJSONObject(i).getJSONArray("cities");
                for (int j = 0; j < list.length(); j++) {
                    cities.add(new SortModel(list.getJSONObject(j).getString("name")));
                }
            }
        } catch (IOException | JSONException e) {
            LogUtil.e("CityUtils", "cannot read " + ASSET + ": " + e);
        }
        return cities;
    }
}
