/*
 * Part of the backend stand-in (see Backend): payment orders. A pre-order hands the app what the Alipay or WeChat
 * SDK needs; the payment platform's server then tells the backend that the order is paid (pay/notify), which the
 * Alipay stand-in does when a test has made it answer paid, and a test does itself for WeChat. Nothing else marks
 * an order paid.
 */
package backend;

import com.brarenor.project.yxy.api.constants.WorkflowStatus;
import com.brarenor.project.yxy.api.constants.order.PayStatus;
import com.brarenor.project.yxy.api.constants.order.PayType;
import com.brarenor.project.yxy.api.constants.order.PayWay;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Map;

public class PayApi {

    static void register(final Backend b) {
        // The payment platform's notification: the order is paid.
        b.post("pay/notify", req -> {
            notifyPaid(b, req.text("out_trade_no"));
            return null;
        });
    }

    /**
     * Opens a payment order for a row of a table (a reservation or a profession test) and answers what the given
     * SDK needs: Alipay's detail.payString, or WeChat's detail.param.
     */
    public static Map<String, Object> preorder(Backend b, String payWay, String table, String idField, ObjectNode paid,
                                               double amount, String orderTypeName) {
        if (PayStatus.PAY_DONE.equals(Backend.text(paid, "payStatus"))) {
            throw new Backend.Fail("订单已支付");
        }
        ObjectNode order = b.row();
        order.put("payWay", payWay);
        order.put("table", table);
        order.put("idField", idField);
        order.put("relationId", Backend.text(paid, idField));
        order.put("userId", Backend.text(paid, "userId"));
        order.put("amount", amount);
        order.put("orderTypeName", orderTypeName);
        String outTradeNo = Backend.text(b.insert("payOrders", "outTradeNo", order), "outTradeNo");
        Map<String, Object> detail = new HashMap<>();
        if (PayWay.ALIPAY.equals(payWay)) {
            // Unlike the order string Alipay's app payment takes, this one carries no app_id and
            // no sign.
            detail.put("payString", "out_trade_no=" + outTradeNo + "&total_amount=" + amount + "&subject=" + orderTypeName
                    + "&notify_url=" + b.url() + "pay/notify");
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("appid", "YOUR_WECHAT_APP_ID");
            param.put("partnerid", "stand-in");
            param.put("prepayid", outTradeNo);
            param.put("noncestr", Long.toHexString(System.nanoTime()));
            param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // This sign is a Java hash of the order number and amount, not a WeChat Pay signature
            // made with the merchant key.
            param.put("sign", Integer.toHexString((outTradeNo + amount).hashCode()));
            detail.put("param", param);
        }
        return b.detail(detail);
    }

    /** Marks the order paid: a receipt in payments, and the paid row's payStatus (a reservation awaits confirming). */
    public static void notifyPaid(Backend b, String outTradeNo) {
        ObjectNode order = b.need("payOrders", "outTradeNo", outTradeNo, "没有这个订单");
        ObjectNode paid = b.need(Backend.text(order, "table"), Backend.text(order, "idField"),
                Backend.text(order, "relationId"), "订单不存在");
        synchronized (b) {
            if (PayStatus.PAY_DONE.equals(Backend.text(paid, "payStatus"))) {
                return;
            }
            paid.put("payStatus", PayStatus.PAY_DONE);
            if ("reservations".equals(Backend.text(order, "table"))) {
                paid.put("status", WorkflowStatus.RESERVATION_TO_CONFIRM);
                paid.put("statusName", "待确认");
            }
        }
        ObjectNode payment = b.row();
        payment.put("userId", Backend.text(order, "userId"));
        payment.put("relationId", Backend.text(order, "relationId"));
        payment.put("paymentType", PayType.RECEIPT);
        payment.put("paymentWay", Backend.text(order, "payWay"));
        payment.put("paymentAmount", order.get("amount").asDouble());
        payment.put("orderTypeName", Backend.text(order, "orderTypeName"));
        b.insert("payments", "paymentId", payment);
    }
}
