/*
 * Stores and reads the app's user profile strings, first-visit flags, search history and
 * caller-keyed JSON text in one private Android SharedPreferences file named by SHAREDKEY. Each
 * setter writes one key and commits synchronously, and most then read the key back through the
 * matching getter and report whether it matches. Getters return a default when the key is absent,
 * usually the empty string or false. Some boolean accessors go through the lazily cached
 * mSharedPreferences field while the rest fetch the file on every call, and both routes reach the
 * same stored data. clearShared removes only a subset of the keys.
 */
package com.melvatec.yxy.yxl.utlies;

import android.content.Context;
import android.content.SharedPreferences;

public class GMZSharedPreference {
    /**
     * This is the file name shared by every accessor here. clearShared spells the same name as a
     * literal, so changing this value alone would make clearShared act on a different file.
     */
    private static String SHAREDKEY = "GMZ";
    private static SharedPreferences mSharedPreferences;

    public static void putBoolean(Context context, String key, boolean value) {
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        }
        // commit() writes synchronously before returning, so a getBoolean right after sees the
        // value. Its success result is not passed on to the caller.
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }


    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        }
        // defValue comes back only when the key has never been written or has been removed.
        return mSharedPreferences.getBoolean(key, defValue);
    }


    /**
     * Returns true when the read-back equals the given session. Passing null makes putString
     * remove the key, so getSession then returns "" and the comparison against null yields false.
     */
    public static boolean setSession(String session, Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("session", session);
        editor.commit();
        // The read must follow commit so that it sees the newly written value. The same
        // write-then-compare pattern is used by the string setters below.
        return getSession(context).equals(session);
    }

    //获取个人信息
    public static String getSession(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        // An absent key gives "", so callers cannot tell an empty session from no session.
        String session = sp.getString("session", "");
        return session;
    }


    //保存个人信息
    public static boolean setServiceIntroduce(String ServiceIntroduce,
                                              Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ServiceIntroduce", ServiceIntroduce);
        editor.commit();
        // The key "ServiceIntroduce" is case-sensitive and matches the one read in
        // getServiceIntroduce.
        return getServiceIntroduce(context).equals(ServiceIntroduce);


    }

    //获取个人信息
    public static String getServiceIntroduce(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        String ServiceIntroduce = sp.getString("ServiceIntroduce", "");
        return ServiceIntroduce;
    }

    //保存个人信息
    public static boolean setUserId(String userId,
                                    Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userId", userId);
        editor.commit();
        return getUserId(context) == userId;

    }

    //获取个人信息
    public static String getUserId(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        // The default is "" when no user id has been saved.
        String userId = sp.getString("userId", "");
        return userId;
    }

    //保存个人信息
    public static boolean setImage(String Image,
                                   Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Image", Image);
        editor.commit();
        return getImage(context) == Image;
    }

    //获取个人信息
    public static String getImage(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        String Image = sp.getString("Image", "");
        return Image;
    }

    //保存个人信息
    public static boolean setOrganizationId(String OrganizationId,
                                            Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("OrganizationId", OrganizationId);
        editor.commit();
        return getOrganizationId(context) == OrganizationId;
    }

    //获取个人信息
    public static String getOrganizationId(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        String OrganizationId = sp.getString("OrganizationId", "");
        return OrganizationId;
    }

    //保存个人信息
    public static boolean setOrganizationName(String OrganizationName,
                                              Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("OrganizationName", OrganizationName);
        editor.commit();
        return getOrganizationName(context).equals(OrganizationName);

    }

    //获取个人信息
    public static String getOrganizationName(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        // The name is read from the key "OrganizationName", the same key that setOrganizationName
        // writes.
        String tooken = sp.getString("OrganizationName", "");
        return tooken;
    }

    //保存个人信息
    public static boolean setUserName(String userName, Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userName", userName);
        editor.commit();
        return getUserName(context).equals(userName);

    }

    //获取个人信息
    public static String getUserName(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        String tooken = sp.getString("userName", "");
        return tooken;
    }

    /**
     * 获取游戏昵称
     */
    public static String getNickName(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        // The nickname lives under the key "name", which only setNickName and this getter use.
        String nickname = sp.getString("name", "");
        return nickname;
    }

    /**
     * 保存游戏昵称
     */
    public static void setNickName(Context context, String name) {
        // Unlike most setters, this one returns nothing and does no read-back.
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("name", name);
        editor.commit();
    }


    //保存个人信息
    public static boolean setUserKey(String userName, Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The value is stored under "userkey", a key separate from "userName" even though the
        // parameter carries that name.
        editor.putString("userkey", userName);
        editor.commit();
        return getUserKey(context).equals(userName);

    }

    //获取个人信息
    public static String getUserKey(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        // The default here is "x" rather than "", so an absent or cleared user key reads as "x".
        String tooken = sp.getString("userkey", "x");
        return tooken;
    }


    //保存个人信息
    public static boolean setUrl(String url, Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The URL is stored under "userurl" and read back by getUrl further down.
        editor.putString("userurl", url);
        editor.commit();
        return getUrl(context).equals(url);

    }

    //保存个人信息
    public static boolean setId(String id, Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("id", id);
        editor.commit();
        // The id goes under the plain key "id", separate from "userId" and "RegistId".
        return getId(context).equals(id);

    }

    //获取个人信息
    public static String getId(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        String id = sp.getString("id", "");
        return id;
    }

    //获取个人信息
    public static String getUrl(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        String tooken = sp.getString("userurl", "");
        return tooken;
    }

    /**
     * Stores json under a key chosen by the caller. Here "" + id turns a null id into the key
     * "null". These keys share the file with the fixed keys above, so an id such as "session"
     * would land on that entry.
     */
    public static boolean setJson(String json, Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("" + id, json);
        editor.commit();
        // This returns true only if the stored text reads back equal. A null json makes equals
        // return false.
        return getJson(context, id).equals(json);
    }

    public static String getJson(Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        // An id that was never stored gives "".
        String json = sp.getString("" + id, "");
        return json;
    }

    public static boolean setChange(boolean change, Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The flag sits under "isChange", and getChange reads it with a default of false.
        editor.putBoolean("isChange", change);
        editor.commit();
        return getChange(context) == change;
    }

    public static boolean getChange(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        boolean change = sp.getBoolean("isChange", false);
        return change;
    }


    /**
     * 判断用户是否第一次进入游戏
     */
    public static boolean getFirstGame(Context context, boolean defValue) {
        // Reads through the cached instance. The caller's defValue decides what an unset flag
        // looks like: for example, passing true returns true until setFirstGame stores false.
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getBoolean("game", defValue);
    }

    public static boolean setFirstGame(Context context, boolean b) {
        // This writes the "game" flag. The same pattern repeats for "find", "mine", "detail", "tv"
        // and "regist", and each key is read by its own getter.
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("game", b);
        editor.commit();
        return getFirstGame(context, b) == b;
    }

    /**
     * 判断用户是否第一次进入探索页面
     */
    public static boolean getFirstFind(Context context, boolean defValue) {
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        }
        // The key "find" is independent of the other first-visit keys, so each page's flag is set
        // and cleared on its own.
        return mSharedPreferences.getBoolean("find", defValue);
    }

    public static boolean setFirstFind(Context context, boolean b) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("find", b);
        editor.commit();
        return getFirstFind(context, b) == b;
    }

    /**
     * 判断用户是否第一次进入衣框页
     */
    public static boolean getFirstMine(Context context, boolean defValue) {
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getBoolean("mine", defValue);
    }

    public static boolean setFirstMine(Context context, boolean b) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("mine", b);
        editor.commit();
        return getFirstMine(context, b) == b;
    }


    /**
     * 判断用户是否第一次进入衣框详情页
     */
    public static boolean getFirstDetail(Context context, boolean defValue) {
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getBoolean("detail", defValue);
    }

    public static boolean setFirstDetail(Context context, boolean b) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("detail", b);
        editor.commit();
        return getFirstDetail(context, b) == b;
    }
    //保存个人信息
    public static void setRegistId(String id,
                                   Context context) {
        // The value is stored under "RegistId", which is distinct from the boolean "regist" key
        // used by setRegistToGame because keys are case-sensitive.
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("RegistId", id);
        editor.commit();
    }
    //获取个人信息
    public static String getRegistId(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        // This returns "" until setRegistId has stored a value.
        String id = sp.getString("RegistId", "");
        return id;
    }

    /**
     * 判断用户是否登录游戏
     */
    public static boolean getRegistToGame(Context context, boolean defValue) {
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        }
        // Reads "regist" through the cached instance, with the caller supplying the default.
        return mSharedPreferences.getBoolean("regist", defValue);
    }

    public static boolean setRegistToGame(Context context, boolean b) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("regist", b);
        editor.commit();
        return getRegistToGame(context, b) == b;
    }

    public static void clearShared(Context mContext) {
        // All four removals are applied in one commit. Keys such as session, userId, id, the
        // first-visit flags, history and the JSON entries are kept. Afterwards getUrl and
        // getUserName return "", and getUserKey returns "x".
        SharedPreferences sp = mContext.getSharedPreferences("GMZ",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("tooken");
        editor.remove("userurl");
        editor.remove("userName");
        editor.remove("userkey");
        editor.commit();

    }

    /**
     * The version string is stored under "pagerversion" with no read-back.
     */
    public static void setPageVersion(String versionCode,
                                      Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pagerversion", versionCode);
        editor.commit();
    }

    public static String getPageVersion(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        // This returns "" until setPageVersion has run.
        String id = sp.getString("pagerversion", "");
        return id;
    }

    /**
     * 判断用户是否第一次进入埋芽tv页面
     */
    public static boolean getFirstMaiYaTv(Context context, boolean defValue) {
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        }
        // The key "tv" holds this page's first-visit flag, and setFirstMaiYaTv writes it.
        return mSharedPreferences.getBoolean("tv", defValue);
    }

    public static boolean setFirstMaiYaTv(Context context, boolean b) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("tv", b);
        editor.commit();
        return getFirstMaiYaTv(context, b) == b;
    }


    //保存搜索历史
    public static void setSearchHistory(Context context, String history1) {
        // Keeps the history as one string with entries joined by "@", newest first. For example,
        // with "shoes" stored, a call with "hat" gives "hat@shoes", and then "cap" gives
        // "cap@hat@shoes". Duplicates are kept and the length is not capped.
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The current history must be read before writing so that the new entry can be prepended
        // to it.
        String history = sp.getString("history", "");
        // An empty argument is the clear command: it wipes the whole history rather than adding an
        // empty entry. A null argument throws here.
        if (history1.equals("")){
            editor.putString("history", "");
            editor.commit();
        }else if (history.equals("")){
            editor.putString("history", history1);
            editor.commit();
        }else {
            editor.putString("history", history1 + "@" + history);
            editor.commit();
        }
    }

    //获取搜索历史
    public static String getSearchHistory(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        // This returns the raw joined string, or "" when the history is empty or has been cleared.
        String history = sp.getString("history", "");
        return history;
    }


    /**
     * Stores the "open" flag with no read-back. getIsOpen reads it with a default of false, so the
     * flag stays false until set.
     */
    public static void setIsOpen(boolean sign,Context context){
        SharedPreferences sp = context.getSharedPreferences(SHAREDKEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("open", sign);
        editor.commit();
    }
    public static boolean getIsOpen(Context context){
        SharedPreferences sp = context
                .getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
        boolean sign = sp.getBoolean("open", false);
        return sign;

    }
}
