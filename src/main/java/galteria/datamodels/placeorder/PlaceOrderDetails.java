/*
 * Carries the "wallet_amount" value of an order response as a string, exactly as received, without
 * parsing.
 */
package galteria.datamodels.placeorder;

import com.google.gson.annotations.SerializedName;

public class PlaceOrderDetails {

    @SerializedName("wallet_amount")
    private String walletAmount;

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }
}
