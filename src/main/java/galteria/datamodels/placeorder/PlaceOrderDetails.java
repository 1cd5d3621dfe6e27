package galteria.datamodels.placeorder;

import j.g.c.d0.b;

public class PlaceOrderDetails {

    @b("wallet_amount")
    private String walletAmount;

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }
}
