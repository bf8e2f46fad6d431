/*
 * Reads province and city lists from a bundled JSON asset. The whole file is parsed once into a
 * string map and cached: the provinces entry holds the province array, and each province name keys
 * a JSON object with a citys array. Both getters wrap the array text in a one-field object so that
 * JsonUtils can map it to Province or City. They return an empty list rather than null when any
 * step finds nothing.
 */
package com.zenrevex.ipai.util.address;

import com.braledex.base.common.utils.AppDirs;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.MapUtils;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.meta.bean.City;
import com.zenrevex.ipai.meta.bean.Province;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressUtil {
    private static Map<String, String> addressCache;

    /**
    *@return 根据省份，返回List<String>.
    */
    public static List<String> getCitys(String proName) {
        List<String> citys = new ArrayList<String>();
        Map<String, String> addressMap = getAddressMap();
        if (addressMap != null) {
            // The province name is the key; its value is itself a JSON object that is parsed again
            // here.
            Map<String, String> subMap = MapUtils.parseJson(addressMap.get(proName));
            if (subMap != null && !subMap.isEmpty()) {
                String citysJson = subMap.get("citys");
                if (StringUtils.isNotEmpty(citysJson)) {
                    // For example, a value ["A","B"] becomes {"citys":["A","B"]}, the shape that
                    // City.getCitys reads.
                    citysJson = "{\"citys\":" + citysJson + "}";
                    LogUtil.warn("AddressUtil", "cityJson = " + citysJson);
                    if (StringUtils.isNotEmpty(citysJson)) {
                        City city = JsonUtils.fromJson(citysJson, City.class);
                        if (city != null && city.getCitys() != null) {
                            return city.getCitys();
                        }
                    }
                }
            }
        }
        // This is an empty list, never null, whenever the map, the province entry or the parsed
        // result is missing.
        return citys;
    }


    public static Map<String, String> loadAddressMap() {
        String address = AppDirs.readAsset("china_pro_city_area_v0.6_for_web.json");// TAG: read file from asset
        LogUtil.warn("AddressUtil", "address = " + address);
        addressCache = MapUtils.parseJson(address);
        return addressCache;
    }

    public static Map<String, String> getAddressMap() {
        // A null or empty cache triggers a fresh read of the asset, so a file that parses to
        // nothing is read again on every call.
        if (addressCache != null && !addressCache.isEmpty()) {
            return addressCache;
        } else {
            return loadAddressMap();
        }
    }

    /**
    * 根据输入的address map对象(string, string)
    * 以省份作为key,获取json string
    * 将其转换为Province 对象
    */

    public static List<String> getProvinces() {
        List<String> provinces = new ArrayList<String>();
        Map<String, String> addressMap = getAddressMap();
        if (addressMap != null) {
            String proJson = addressMap.get("provinces");
            if (StringUtils.isNotEmpty(proJson)) {
                // Wrapping turns the bare array into the object shape whose list
                // Province.getProvinces returns.
                proJson = "{\"provinces\":" + proJson + "}";
                LogUtil.warn("AddressUtil", "provincesJson = " + proJson);
                if (StringUtils.isNotEmpty(proJson)) {
                    Province province = JsonUtils.fromJson(proJson, Province.class);
                    if (province != null && province.getProvinces() != null) {
                        return province.getProvinces();
                    }
                }

            }

        }
        return provinces;
    }


}
