//Stand-in for the vivo union SDK's order info, as Comm builds it.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    final String orderNumber;

    public VivoPayInfo(String productName, String productDesc, String price, String accessKey, String appId, String orderNumber, String extra){
        this.orderNumber = orderNumber;
    }

    public void setUid(String uid){
    }
}
