/*
 * Holds one price as a double; it stays 0.0 when the data carries none.
 */
package com.jalsator.texttospeechyuanli.entry;

public class PriceResp {

    private double propsPrice;

    public double getPropsPrice() {
        return propsPrice;
    }
}
