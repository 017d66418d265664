package cn.braletor.paysdk.listener;

/**
 * Result of a payment (JSON of the pay result broadcast).
 */
public interface PayResultListener {

    void onPayResult(String json);
}
