/*
 * Stored card record holding id, name, type and add time as strings. MMKVUtils saves lists of it
 * with Gson under "cardList", and removeCard matches on id, name and add time together.
 */
package com.ralbenex.batterymanager.beans;

public class Card {
    /**
     * Gson writes these fields under their own names, so renaming one stops previously saved JSON
     * from filling it.
     */
    private String cardId;
    private String cardName;

    private String cardType;
    private String addTime;

    /**
     * Takes all four values at once; no field is validated or defaulted here.
     */
    public Card(String cardId,String cardName,String cardType,String addTime){
        this.cardId=cardId;
        this.cardName=cardName;
        this.cardType=cardType;
        this.addTime=addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public String toString() {
        return "Card{" +
                "cardId='" + cardId + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardType='" + cardType + '\'' +
                ", addTime='" + addTime + '\'' +
                '}';
    }
}
