/*
 * Pairs a sector string with a block string; implementing Serializable lets instances go through
 * Java object serialization.
 */
package com.ralbenex.batterymanager.beans;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so changing the fields changes the computed one, and
 * older serialized forms then fail to read.
 */
public class CardInformation  implements Serializable {
    private String sector;
    private String block;

    public CardInformation(String sector, String block) {
        this.sector = sector;
        this.block = block;
    }

    public String getBlock() {
        return block;
    }

    public String getSector() {
        return sector;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    @Override
    public String toString() {
        return "CardInformation{" +
                "sector='" + sector + '\'' +
                ", block='" + block + '\'' +
                '}';
    }
}
