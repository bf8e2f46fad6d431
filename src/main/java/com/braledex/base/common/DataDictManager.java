/*
 * Holds the signed-in user's profile fields and the data dictionaries in static state. Each user
 * getter returns the in-memory value, or falls back to SystemSharePrefs when it is null or empty,
 * and each setter writes both places, so values survive a restart. Dictionaries enter through
 * addDicts, which appends them to a list and indexes them by name; lookups such as getDict and
 * getDicPair also copy a dictionary's pairs into one key index shared by all dictionaries, which
 * the one-argument findKeyByValue searches.
 */
package com.braledex.base.common;

import com.braledex.base.common.utils.DataDict;
import com.braledex.base.common.utils.DataDict.DicPair;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataDictManager {
    
    // 用户信息
    private static String userId;
    private static String userName;
    private static String userPhone;
    private static String userAddress;
    private static String userAvatar;
    private static String city;
    // 数据字典 组
    private static List<DataDict> dictList = new ArrayList<DataDict>();
    // 数据字典 组 缓存
    private static Map<String, DataDict> dictsByName = new HashMap<String, DataDict>();
    // 数据字典 项
    private static Map<String, DicPair> pairsByKey = new HashMap<String, DataDict.DicPair>();
    
    public static DicPair getDicPair(String pair, DataDict dict) {
        DicPair dp = null;
        if (dict != null) {
            // Indexes the dictionary first, then looks the key up among this dictionary's own pairs.
            indexPairs(dict);
            if (dict.getDicPairs() != null) {
                for (DicPair item : dict.getDicPairs()) {
                    // Null-aware key comparison; when several pairs share the key, the last one in
                    // list order is returned, and null means no match.
                    if (item.getKey() == null ? pair == null : item.getKey().equals(pair)) {
                        dp = item;
                    }
                }
            }
        }

        return dp;
    }

    public static String getUserId() {
        if (StringUtils.isEmpty(userId)) {
            return SystemSharePrefs.getInstance().getOperId();
        }
        return userId;
    }

    public static String getDictValue(String kword, String pair) {
        String result = "";
        // Returns "" when no dictionary is registered, the name is unknown or the key has no pair;
        // on a match getDicPair runs twice, indexing the pairs again.
        if (!dictsByName.isEmpty()) {
            DataDict dict = dictsByName.get(kword);
            if (dict != null && getDicPair(pair, dict) != null) {
                result = getDicPair(pair, dict).getValue();
            }
        }
        return result;
    }

    public static void indexPairs(DataDict dict) {
        if (dict != null && dict.getDicPairs() != null) {
            for (DicPair item : dict.getDicPairs()) {
                // A later pair with an equal key replaces the earlier entry.
                pairsByKey.put(item.getKey(), item);
            }
        }
    }

    public static void setUserId(String userId) {
        DataDictManager.userId = userId;
        SystemSharePrefs.getInstance().setOperId(userId);
    }

    public static void addDicts(List<DataDict> dicts) {
        if (dicts != null) {
            // The list is appended to while registerDicts replaces same-named entries, so the list
            // can hold dictionaries the name map no longer returns.
            dictList.addAll(dicts);
            registerDicts(dicts);
        }
    }

    public static String getUserName() {
        if (StringUtils.isEmpty(userName)) {
            return SystemSharePrefs.getInstance().getOperName();
        }
        return userName;
    }

    /**
     * value must not be null. When several keys match, the last one in the dictionary's pair
     * order wins.
     */
    public static String findKeyByValue(String value, DataDict dict) {
        String result = "";
        if (dict != null) {
            indexPairs(dict);
            if (dict.getDicPairs() != null) {
                for (DicPair item : dict.getDicPairs()) {
                    if (value.equals(item.getValue())) {
                        result = item.getKey();
                    }
                }
            }
        }

        return result;
    }

    public static void setUserName(String userName) {
        DataDictManager.userName = userName;
        SystemSharePrefs.getInstance().setOperName(userName);
    }

    public static void registerDicts(List<DataDict> dicts) {
        if (dicts != null) {
            for (DataDict item : dicts) {
                dictsByName.put(item.getName(), item);
            }
        }
    }

    public static String getUserPhone() {
        if (StringUtils.isEmpty(userPhone)) {
            return SystemSharePrefs.getInstance().getMobile();
        }
        return userPhone;
    }

    public static void setUserPhone(String userPhone) {
        DataDictManager.userPhone = userPhone;
        SystemSharePrefs.getInstance().setMobile(DataDictManager.userPhone);
    }

    public static String getUserAddress() {
        if (StringUtils.isEmpty(userAddress)) {
            return SystemSharePrefs.getInstance().getPassword();
        }
        return userAddress;
    }

    public static void setUserAddress(String userAddress) {
        DataDictManager.userAddress = userAddress;
        SystemSharePrefs.getInstance().setPassword(userAddress);
    }

    public static DataDict getDict(String name) {
        DataDict result = dictsByName.get(name);
        if (result != null) {
            indexPairs(result);
        }
        return result;
    }

    public static List<DataDict> getDicts() {
        return dictList;
    }

    public static String getUserAvatar() {
        if (StringUtils.isEmpty(userAvatar)) {
            return SystemSharePrefs.getInstance().getHeaderUri();
        }
        return userAvatar;
    }

    public static String findKeyByValue(String value) {
        String result = "";
        // Searches every pair indexed so far across all dictionaries; value must not be null, and
        // with several matches the result depends on HashMap iteration order. Returns "" when
        // nothing matches.
        for (String key : pairsByKey.keySet()) {
            if (value.equals(pairsByKey.get(key).getValue())) {
                result = key;
            }
        }
        return result;
    }

    public static void clearAll() {
        // Writes empty strings to memory and preferences for id, name, address, city and avatar;
        // the phone number is not touched.
        setUserId("");
        setUserName("");
        setUserAddress("");
        setCity("");
        setUserAvatar("");
    }

    public static void setUserAvatar(String userAvatar) {
        DataDictManager.userAvatar = userAvatar;
        SystemSharePrefs.getInstance().setHeaderUri(userAvatar);
    }

    /**
     * @return the city
     */
    public static String getCity() {
        // Like the other getters, a null or empty in-memory city falls back to the stored region.
        if (StringUtils.isEmpty(city)) {
            return SystemSharePrefs.getInstance().getRegion();
        }
        return city;
    }

    /**
     * @param city the city to set
     */
    public static void setCity(String city) {
        DataDictManager.city = city;
        SystemSharePrefs.getInstance().setRegion(city);
    }
}
