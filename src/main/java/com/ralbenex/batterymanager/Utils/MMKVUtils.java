/*
 * Static helpers over MMKV key-value storage. The "User" store holds the token and boolean
 * membership flags, while the default store holds two JSON arrays: "cardList" of Card and
 * "cardHistoryList" of CardHistory. Every list operation reads the whole JSON string and parses it
 * with a fresh Gson into a List. It then changes that list in memory and encodes the whole list
 * back, so each write replaces the stored array and nothing is cached between calls. New entries
 * always go to index 0, so both lists read newest-first.
 */
package com.ralbenex.batterymanager.Utils;

import com.ralbenex.batterymanager.beans.Card;
import com.ralbenex.batterymanager.beans.CardHistory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public final class MMKVUtils {

    /**
     * Opens the MMKV instance with ID "User" on each call; the token and flag accessors below all
     * go through it, so they share one store separate from the default instance used for cards.
     */
    public static MMKV getUserStore() {
        return MMKV.mmkvWithID("User");
    }

    /**
     * Returns the MMKV instance with ID "AdShow", kept apart from the "User" store.
     */
    public static MMKV getAdShowStore() {
        return MMKV.mmkvWithID("AdShow");
    }


    /**
     * Returns the stored "Token" string, or null when the key was never written, which is
     * decodeString's default.
     */
    public static String getToken() {
        return getUserStore().decodeString("Token");
    }

    /**
     * Reads "IsVIP", defaulting to false, so a store that was never written counts as not VIP
     * until setVip writes true.
     */
    public static boolean isVip() {
        return getUserStore().decodeBool("IsVIP", false);
    }

    /**
     * Writes "IsVIP" through the SharedPreferences-style putBoolean; isVip reads the same key
     * back.
     */
    public static void setVip(boolean isvip) {
         getUserStore().putBoolean("IsVIP", isvip);
    }

    /**
     * Defaults to false when "AdFree" is absent; this class has no setter for it.
     */
    public static boolean isAdFree() {
        return getUserStore().decodeBool("AdFree", false);
    }
    /**
     * Reads "SubVIP", a key of its own beside "IsVIP"; setSubVip writes it.
     */
    public static boolean isSubVip() {
        return getUserStore().decodeBool("SubVIP", false);
    }

    public static void setSubVip(boolean isSubvip) {
         getUserStore().putBoolean("SubVIP", isSubvip);
    }

    /**
     * Prepends the card so the list stays newest-first: a stored [A, B] becomes [C, A, B].
     * Duplicates are not checked, so adding the same card twice stores two entries.
     */
    public static void addCard(Card card){
        Gson gson = new Gson();
        String value = MMKV.defaultMMKV().decodeString("cardList");
        List<Card> cardList = gson.fromJson(value, new TypeToken<List<Card>>() {}.getType());
        // Before any card is saved, decodeString gives null and Gson returns null for it, so the
        // first card starts a new one-element list.
        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        // 添加新的卡片到列表开头
        cardList.add(0,card);
        // 将 List 转为 JSON 字符串
        String modifiedJson = gson.toJson(cardList);
        // 将修改后的 JSON 字符串存入 MMKV
        MMKV.defaultMMKV().encode("cardList", modifiedJson);

    }
    /**
     * Deletes only the first card whose id, name and add time all equal the arguments, and returns
     * whether one matched. For example, a stored card with the same id and name but a different
     * add time is kept. equals is called on the stored card's fields, so stored cards need
     * non-null values for these three.
     */
    public static boolean removeCard(String cardId,String cardName,String addTime){
        boolean removed = false;
        Gson gson = new Gson();
        String value = MMKV.defaultMMKV().decodeString("cardList");
        List<Card> cardList = gson.fromJson(value, new TypeToken<List<Card>>() {}.getType());
        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        // 删除第一张 ID、名称和添加时间都相同的卡片
        for (int i = 0; i < cardList.size(); i++) {
            // Breaking right after remove stops the loop from looking at the element that shifted
            // into index i, and limits removal to one match.
            if (cardList.get(i).getCardId().equals(cardId) && cardList.get(i).getCardName().equals(cardName) && cardList.get(i).getAddTime().equals(addTime)) {
                cardList.remove(i);
                removed = true;
                break;
            }
        }
        // 将 List 转为 JSON 字符串
        String modifiedJson = gson.toJson(cardList);
        // 将修改后的 JSON 字符串存入 MMKV
        MMKV.defaultMMKV().encode("cardList", modifiedJson);
        // The list was saved above even when removed is false, so a key that was never written now
        // holds an empty array.
        return removed;

    }
    /**
     * Parses a new list on each call, so edits to the returned list are not saved unless they go
     * through addCard or removeCard; gives an empty ArrayList instead of null when nothing is
     * stored.
     */
    public static List<Card> getCardList(){
        Gson gson = new Gson();
        String value = MMKV.defaultMMKV().decodeString("cardList");
        List<Card> list = gson.fromJson(value, new TypeToken<List<Card>>() {}.getType());
        if (list != null) {
            return list;
        }
        return new ArrayList<>();
    }
    /**
     * Same read, prepend and write steps as addCard, but on "cardHistoryList", so index 0 is the
     * most recent record.
     */
    public static void addCardHistory(CardHistory cardHistory){
        Gson gson = new Gson();
        String value = MMKV.defaultMMKV().decodeString("cardHistoryList");
        List<CardHistory> cardList = gson.fromJson(value, new TypeToken<List<CardHistory>>() {}.getType());
        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        // 添加新的记录到列表开头
        cardList.add(0,cardHistory);
        // 将 List 转为 JSON 字符串
        String modifiedJson = gson.toJson(cardList);
        // 将修改后的 JSON 字符串存入 MMKV
        MMKV.defaultMMKV().encode("cardHistoryList", modifiedJson);

    }
    /**
     * Removes by index in the newest-first order that getCardHistoryList returns; position 0 is
     * the latest record.
     */
    public static void removeCardHistory(int cardHistoryPosition){
        Gson gson = new Gson();
        String value = MMKV.defaultMMKV().decodeString("cardHistoryList");
        List<CardHistory> cardHistoryList = gson.fromJson(value, new TypeToken<List<CardHistory>>() {}.getType());
        if (cardHistoryList == null) {
            cardHistoryList = new ArrayList<>();
        }
        // The position must lie within the stored list; on an empty or shorter list, List.remove
        // throws IndexOutOfBoundsException and nothing is written.
        cardHistoryList.remove(cardHistoryPosition);
        String modifiedJson = gson.toJson(cardHistoryList);
        // 将修改后的 JSON 字符串存入 MMKV
        MMKV.defaultMMKV().encode("cardHistoryList", modifiedJson);

    }
    public static List<CardHistory> getCardHistoryList(){
        Gson gson = new Gson();
        String value = MMKV.defaultMMKV().decodeString("cardHistoryList");
        List<CardHistory> list = gson.fromJson(value, new TypeToken<List<CardHistory>>() {}.getType());
        if (list != null) {
            return list;
        }
        return new ArrayList<>();
    }
    /**
     * Overwrites index 0, the record addCardHistory most recently prepended, and leaves the length
     * unchanged: [H2, H1] becomes [H3, H1]. Needs at least one stored record, because set(0, ...)
     * on an empty list throws IndexOutOfBoundsException before anything is saved.
     */
    public static void replaceLatestCardHistory(CardHistory cardHistory){
        Gson gson = new Gson();
        String value = MMKV.defaultMMKV().decodeString("cardHistoryList");
        List<CardHistory> cardList = gson.fromJson(value, new TypeToken<List<CardHistory>>() {}.getType());
        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        // 替换列表开头的记录
        cardList.set(0,cardHistory);
        // 将 List 转为 JSON 字符串
        String modifiedJson = gson.toJson(cardList);
        // 将修改后的 JSON 字符串存入 MMKV
        MMKV.defaultMMKV().encode("cardHistoryList", modifiedJson);
    }


}
