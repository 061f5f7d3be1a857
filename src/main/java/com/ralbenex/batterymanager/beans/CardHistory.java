/*
 * Record of one card read: the card's name and the read time, both strings. MMKVUtils stores these
 * newest-first as JSON under "cardHistoryList".
 */
package com.ralbenex.batterymanager.beans;

public class CardHistory {
    /**
     * These field names are the JSON keys in saved history, so renaming them loses stored values.
     */
    private String cardName;
    private String readTime;

    public CardHistory(String cardName,String readTime){
        this.cardName=cardName;
        this.readTime=readTime;
    }

    public String getCardName() {
        return cardName;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    @Override
    public String toString() {
        return "CardHistory{" +
                "cardName='" + cardName + '\'' +
                ", readTime='" + readTime + '\'' +
                '}';
    }
}
