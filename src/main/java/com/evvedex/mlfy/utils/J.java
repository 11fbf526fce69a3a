/*
 * Turns JSON text into Java values: Gson maps a whole string, or each element of a top-level
 * array, onto a given class, while org.json reads single top-level fields such as "rows",
 * "currentPage", "state" and "msg". Each method parses its input afresh, so the methods share no
 * state and can be called in any order. The org.json helpers catch JSONException and return a
 * default ("", 0 or false) instead of throwing, so a caller cannot tell a missing field from an
 * empty one.
 */
package com.evvedex.mlfy.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析类
 *
 */
public class J {

    /**
     * 单个实体类
     */
    public static <T> T getEntity(String str, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(str, clazz);
    }

    /**
     * 列表实体类
     */
    public static <T> List<T> getListEntity(String str, Class<T> clazz) {
        List<T> lst = new ArrayList<T>();
        // The root must be a JSON array; getAsJsonArray throws on an object or primitive, and that
        // exception is not caught here. Each element is mapped with its own Gson call, so
        // "[{..},{..}]" gives a two-item list in source order.
        JsonArray array = new JsonParser().parse(str).getAsJsonArray();
        for (JsonElement elem : array) {
            lst.add(new Gson().fromJson(elem, clazz));
        }
        return lst;
    }


    /**
     * 获取rows
     *
     * @param string json格式字符串
     * @return 列表展示的数据
     */
    public static String getRows(String string) {
        String showInfo = "";
        String TAG = "rows";
        try {
            JSONObject jsonObject = new JSONObject(string);
            // If "rows" is absent or is not an array, the catch leaves showInfo as "", not "[]".
            JSONArray jsonArray = jsonObject.getJSONArray(TAG);
            showInfo = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return showInfo;
    }

    /**
     * 获得当前页数
     */
    public static int getCurrentPage(String string) {
        int current_page = 0;
        String TAG = "currentPage";
        try {
            JSONObject jsonObject = new JSONObject(string);
            // A missing or non-numeric "currentPage" ends in the catch, so 0 is returned.
            current_page = jsonObject.getInt(TAG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return current_page;
    }

    /**
     * 获得json中的返回结果类型
     */
    public static boolean isResTypeSuccess(String string) {
        boolean isSuccess = false;
        String TAG = "state";
        try {
            JSONObject jsonObject = new JSONObject(string);
            String state = jsonObject.getString(TAG);
            // Only the exact lowercase text "success" counts; any other value, or a missing
            // "state", gives false.
            if (state.equals("success")) {
                isSuccess = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            T.log("JSON字符串解析异常");
        }
        return isSuccess;
    }

    /**
     * 获得返回结果的信息
     */
    public static String getResMsg(String string) {
        String msg = "";
        String TAG = "msg";
        try {
            JSONObject jsonObject = new JSONObject(string);
            // A missing "msg" is logged and "" is returned.
            msg = jsonObject.getString(TAG);
        } catch (JSONException e) {
            e.printStackTrace();
            T.log("JSON格式字符串解析异常");
        }
        return msg;
    }

    /**
     * 根据TAG获取相应的数据
     */
    public static String getInfoByTAG(String string, String TAG) {
        String info = "";
        try {
            JSONObject jsonObject = new JSONObject(string);
            info = jsonObject.getString(TAG);
        } catch (JSONException e) {
            e.printStackTrace();
            T.log("JSON格式字符串解析异常");
        }
        return info;
    }

    /**
     * 获取json数组数据
     */
    public static String getJsonArray(String json_str, String arr_tag) {
        String resultArr = "";
        try {
            JSONObject jsonObject = new JSONObject(json_str);
            // This is getRows with a caller-chosen key and the same "" fallback.
            JSONArray jsonArray = jsonObject.getJSONArray(arr_tag);
            resultArr = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultArr;
    }
}
