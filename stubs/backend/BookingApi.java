/*
 * Part of the backend stand-in (see Backend): the endpoints of the counselling and booking jobs. Counselors and
 * their properties, bookings (reservations) with their price and status, evaluations, the user's messages about
 * his bookings, and the chat with customer service.
 */
package backend;

import com.brarenor.project.yxy.api.constants.CounselorProperty;
import com.brarenor.project.yxy.api.constants.MessageRelationType;
import com.brarenor.project.yxy.api.constants.MessageTemplate;
import com.brarenor.project.yxy.api.constants.WorkflowStatus;
import com.brarenor.project.yxy.api.constants.chat.MessageType;
import com.brarenor.project.yxy.api.constants.order.PayStatus;
import com.brarenor.project.yxy.api.constants.order.PayType;
import com.brarenor.project.yxy.api.constants.order.PayWay;
import com.brarenor.project.yxy.api.constants.reservation.ReservationWay;
import com.brarenor.project.yxy.api.model.MstCounselorModel;
import com.brarenor.project.yxy.api.model.MstPaymentModel;
import com.brarenor.project.yxy.api.model.MstRecipientModel;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.model.TblChatMessageModel;
import com.brarenor.project.yxy.api.model.TblEvaluationToCounselorModel;
import com.brarenor.project.yxy.api.model.TblReservationModel;
import com.brarenor.project.yxy.api.response.ReservationBaseResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookingApi {

    /** The roots of the counselor properties, in the order the filter screen shows them. */
    static final int QUALIFICATIONS = 0, TYPES = 1, OBJECTS = 2, FIELDS = 3, SCHOOLS = 4;

    static final Map<String, String> STATUS_NAMES = new HashMap<>();

    static {
        STATUS_NAMES.put(WorkflowStatus.RESERVATION_TO_PAY, "待付款");
        STATUS_NAMES.put(WorkflowStatus.RESERVATION_TO_CONFIRM, "待确认");
        STATUS_NAMES.put(WorkflowStatus.RESERVATION_REFUNDING, "退订中");
        STATUS_NAMES.put(WorkflowStatus.RESERVATION_CANCELLED, "已取消");
    }

    /** The fields of a booking the user fills in, taken as posted. */
    static final String[] POSTED = {"userId", "counselorId", "reservationObject", "reservationType", "patientName",
            "patientSex", "patientBirthday", "patientMaritalStatus", "patientPhone", "emergencyPerson", "emergencyPhone",
            "hasMentalDiagnosis", "hasPsychologicalCounseling", "conditionDescription", "reservationDate", "count"};

    static void register(final Backend b) {
        // ---------------------------------------------------------------- counselors
        b.get("page/reservation/counselor/base/get",
                req -> b.list(b.as(TblBusinessDictionaryModel.class, b.table("counselorProperties"))));

        // Counselors matching the search text (in the name) and the chosen properties: within one group of the
        // filter screen any chosen one, across groups all.
        b.post("page/reservation/counselor/list", req -> {
            String name = req.text("name");
            List<List<String>> chosen = new ArrayList<>();
            for (ObjectNode root : b.table("counselorProperties")) {
                List<String> group = new ArrayList<>();
                for (String id : ids(root, new ArrayList<>())) {
                    if (contains(req.body.path("filter"), id)) {
                        group.add(id);
                    }
                }
                chosen.add(group);
            }
            List<MstCounselorModel> found = new ArrayList<>();
            for (ObjectNode row : b.table("counselors")) {
                boolean match = name == null || name.isEmpty() || Backend.text(row, "name").contains(name);
                for (List<String> group : chosen) {
                    match = match && (group.isEmpty() || group.contains(Backend.text(row, "qualification"))
                            || group.stream().anyMatch(id -> contains(row.get("properties"), id)));
                }
                if (match) {
                    found.add(counselor(b, row));
                }
            }
            return b.list(Backend.page(found, req.body.get("pageIndex").asInt(), req.body.get("pageSize").asInt()));
        });

        b.get("page/reservation/counselor/get/{counselorId}",
                req -> b.detail(counselor(b, b.need("counselors", "counselorId", req.var(0), "咨询师不存在"))));

        // What a user may book: the ways, for whom (family members only for enterprise users, who book for
        // themselves free) and the price of each qualification.
        b.get("page/reservation/base/get/{userId}", req -> {
            boolean enterprise = enterprise(b, b.need("users", "userId", req.var(0), "用户不存在"));
            List<TblBusinessDictionaryModel> objects = new ArrayList<>();
            for (ObjectNode row : b.table("reservationObjects")) {
                if (enterprise || "0".equals(Backend.text(row, "enterpriseOnly"))) {
                    TblBusinessDictionaryModel object = b.as(TblBusinessDictionaryModel.class, row);
                    object.setIsFree(enterprise ? Backend.text(row, "freeForEnterprise") : "0");
                    objects.add(object);
                }
            }
            ReservationBaseResponse base = new ReservationBaseResponse();
            base.setReservationTypes(b.as(TblBusinessDictionaryModel.class, children(b, TYPES)));
            base.setReservationObjects(objects);
            base.setCounselorQuotations(b.as(TblBusinessDictionaryModel.class, children(b, QUALIFICATIONS)));
            return b.bean(base);
        });

        // ---------------------------------------------------------------- bookings
        // A booking with a chosen counselor (online) or without one (through customer service, priced by the
        // chosen qualification). It is free for an enterprise user booking for himself or his family, with
        // customer service or a counselor who serves enterprises; otherwise it waits to be paid.
        b.post("page/reservation/add", req -> {
            ObjectNode user = b.need("users", "userId", req.text("userId"), "用户不存在");
            ObjectNode object = b.need("reservationObjects", "businessDictionaryId", req.text("reservationObject"), "请选择咨询对象");
            ObjectNode type = find(children(b, TYPES), req.text("reservationType"));
            if (type == null) {
                throw new Backend.Fail("请选择咨询方式");
            }
            if (req.text("reservationDate") == null) {
                throw new Backend.Fail("请选择预约时间");
            }
            if (req.text("patientName") == null || req.text("patientName").trim().isEmpty()) {
                throw new Backend.Fail("请输入姓名");
            }
            int count = req.body.get("count").asInt();
            if (count < 1 || count > 8) {
                throw new Backend.Fail("咨询次数须在1到8次之间");
            }
            ObjectNode row = b.row();
            for (String field : POSTED) {
                row.set(field, req.body.get(field));
            }
            ObjectNode counselor = null;
            ObjectNode qualification;
            double unitPrice;
            if (req.text("counselorId") != null) {
                counselor = b.need("counselors", "counselorId", req.text("counselorId"), "咨询师不存在");
                if ("0".equals(Backend.text(counselor, "isOnlineReservation"))) {
                    throw new Backend.Fail("该咨询师暂不提供在线预约，如需预约请拨打客服电话");
                }
                qualification = find(children(b, QUALIFICATIONS), Backend.text(counselor, "qualification"));
                unitPrice = counselor.get("price").asDouble();
                row.put("reservationWay", ReservationWay.ONLINE);
                if (CounselorProperty.RESERVATION_TYPE_FACE_TO_FACE.equals(req.text("reservationType"))) {
                    row.put("reservationAddress", Backend.text(counselor, "location"));
                }
            } else {
                qualification = find(children(b, QUALIFICATIONS), req.text("qualification"));
                if (qualification == null) {
                    throw new Backend.Fail("请选择咨询师");
                }
                unitPrice = Double.parseDouble(Backend.text(qualification, "value"));
                row.put("reservationWay", ReservationWay.SERVICE);
            }
            boolean free = enterprise(b, user) && "1".equals(Backend.text(object, "freeForEnterprise"))
                    && (counselor == null || "1".equals(Backend.text(counselor, "isEnterpriseService")));
            row.put("qualification", Backend.text(qualification, "businessDictionaryId"));
            row.put("qualificationName", Backend.text(qualification, "name"));
            row.put("price", free ? 0 : unitPrice * count);
            row.put("reservationObjectName", Backend.text(object, "name"));
            row.put("reservationTypeName", Backend.text(type, "name"));
            row.put("patientSexName", Backend.text(b.find("dictionaries", "dictionaryId", req.text("patientSex")), "name"));
            row.put("patientMaritalStatusName",
                    Backend.text(b.find("dictionaries", "dictionaryId", req.text("patientMaritalStatus")), "name"));
            row.put("isEvaluation", "0");
            row.put("payStatus", free ? PayStatus.NONE_PAY : PayStatus.TO_PAY);
            status(row, free ? WorkflowStatus.RESERVATION_TO_CONFIRM : WorkflowStatus.RESERVATION_TO_PAY);
            b.insert("reservations", "reservationId", row);
            if (!free) {
                message(b, row, MessageTemplate.TO_PAY);
            }
            return b.id(Backend.text(row, "reservationId"));
        });

        b.post("page/me/reservation/list", req -> {
            List<ObjectNode> rows = b.where("reservations", "userId", req.text("userId"));
            rows.sort(newestFirst());
            List<TblReservationModel> list = new ArrayList<>();
            for (ObjectNode row : Backend.page(rows, req.body.get("pageIndex").asInt(), req.body.get("pageSize").asInt())) {
                list.add(reservation(b, row));
            }
            return b.list(list);
        });

        b.get("page/reservation/get/{reservationId}", req -> b.detail(reservation(b, reservationRow(b, req.var(0)))));

        // Cancelling a paid booking asks for a refund; an unpaid (or free) one is simply cancelled.
        b.post("page/reservation/cancel", req -> {
            ObjectNode row = reservationRow(b, req.text("reservationId"));
            synchronized (b) {
                String status = Backend.text(row, "status");
                if (!WorkflowStatus.getReservationProcessingStatus().contains(status)
                        || WorkflowStatus.RESERVATION_REFUNDING.equals(status)) {
                    throw new Backend.Fail("该预约不能取消");
                }
                row.put("cancelReason", req.text("cancelReason"));
                row.put("mtime", System.currentTimeMillis());
                if (PayStatus.PAY_DONE.equals(Backend.text(row, "payStatus"))) {
                    status(row, WorkflowStatus.RESERVATION_REFUNDING);
                } else {
                    status(row, WorkflowStatus.RESERVATION_CANCELLED);
                }
            }
            if (WorkflowStatus.RESERVATION_REFUNDING.equals(Backend.text(row, "status"))) {
                ObjectNode receipt = null;
                for (ObjectNode payment : b.where("payments", "relationId", Backend.text(row, "reservationId"))) {
                    if (PayType.RECEIPT.equals(Backend.text(payment, "paymentType"))) {
                        receipt = payment;
                    }
                }
                ObjectNode refund = b.row();
                refund.put("userId", Backend.text(row, "userId"));
                refund.put("relationId", Backend.text(row, "reservationId"));
                refund.put("paymentType", PayType.REFUNDS);
                refund.put("paymentWay", Backend.text(receipt, "paymentWay"));
                refund.put("paymentAmount", receipt.get("paymentAmount").asDouble());
                refund.put("orderTypeName", Backend.text(receipt, "orderTypeName"));
                b.insert("payments", "paymentId", refund);
                message(b, row, String.format(MessageTemplate.CANCEL_WITH_FEE, receipt.get("paymentAmount").asDouble()));
            } else {
                message(b, row, MessageTemplate.CANCEL);
            }
            return null;
        });

        // Receipts and refunds of a booking (or of a profession test order), the refund first.
        b.get("page/reservation/{reservationId}/pay/list", req -> {
            List<ObjectNode> rows = b.where("payments", "relationId", req.var(0));
            rows.sort(Comparator.comparing((ObjectNode row) -> !PayType.REFUNDS.equals(Backend.text(row, "paymentType")))
                    .thenComparing(newestFirst()));
            return b.list(b.as(MstPaymentModel.class, rows));
        });

        // ---------------------------------------------------------------- paying
        b.get("page/pay/base/order/{reservationId}/get", req -> b.detail(reservation(b, reservationRow(b, req.var(0)))));
        b.get("page/pay/alipay/preorder/reservations/{reservationId}/get", req -> preorder(b, PayWay.ALIPAY, req.var(0)));
        b.get("page/pay/weixin/preorder/reservations/{reservationId}/get", req -> preorder(b, PayWay.WEIXIN, req.var(0)));

        // ---------------------------------------------------------------- evaluations
        b.get("page/me/reservation/evaluation/get/{reservationId}",
                req -> b.list(b.as(TblEvaluationToCounselorModel.class, b.where("evaluations", "reservationId", req.var(0)))));

        // A completed booking is rated once: the comment, the effect and the service, in one array.
        b.post("page/me/reservation/evaluation/add", req -> {
            ObjectNode row = reservationRow(b, Backend.text(req.body.get(0), "reservationId"));
            synchronized (b) {
                if (!WorkflowStatus.RESERVATION_COMPLETE.equals(Backend.text(row, "status"))) {
                    throw new Backend.Fail("咨询完成后才能评价");
                }
                if ("1".equals(Backend.text(row, "isEvaluation"))) {
                    throw new Backend.Fail("该预约已评价");
                }
                row.put("isEvaluation", "1");
                row.put("mtime", System.currentTimeMillis());
            }
            for (JsonNode posted : req.body) {
                ObjectNode evaluation = b.row();
                evaluation.put("reservationId", Backend.text(row, "reservationId"));
                evaluation.put("evaluationGroupId", Backend.text(posted, "evaluationGroupId"));
                evaluation.set("evaluationDescription", posted.get("evaluationDescription"));
                evaluation.set("score", posted.get("score"));
                b.insert("evaluations", "evaluationToCounselorId", evaluation);
            }
            return b.id(Backend.text(row, "reservationId"));
        });

        // ---------------------------------------------------------------- messages
        b.post("page/message/list", req -> {
            List<ObjectNode> rows = b.where("messages", "userId", req.text("userId"));
            rows.sort(newestFirst());
            return b.list(b.as(MstRecipientModel.class,
                    Backend.page(rows, req.body.get("pageIndex").asInt(), req.body.get("pageSize").asInt())));
        });
        b.get("page/message/get/{recipientId}",
                req -> b.detail(b.as(MstRecipientModel.class, b.need("messages", "recipientId", req.var(0), "消息不存在"))));
        b.post("page/message/read/{recipientId}", req -> {
            b.need("messages", "recipientId", req.var(0), "消息不存在").put("isRead", "1");
            return null;
        });
        b.post("page/message/read/mark/all", req -> {
            for (ObjectNode row : b.where("messages", "userId", req.text("userId"))) {
                row.put("isRead", "1");
            }
            return null;
        });
        b.post("page/message/delete/{recipientId}", req -> {
            ObjectNode row = b.need("messages", "recipientId", req.var(0), "消息不存在");
            synchronized (b) {
                b.table("messages").remove(row);
            }
            return null;
        });
        b.post("page/message/delete/mark/all", req -> {
            List<ObjectNode> rows = b.where("messages", "userId", req.text("userId"));
            synchronized (b) {
                b.table("messages").removeAll(rows);
            }
            return null;
        });

        // ---------------------------------------------------------------- chat with customer service
        b.post("page/chat/message/list", req -> {
            List<ObjectNode> rows = b.where("chatMessages", "sender", req.text("userId"));
            rows.sort(newestFirst());
            return b.list(b.as(TblChatMessageModel.class,
                    Backend.page(rows, req.body.get("pageIndex").asInt(), req.body.get("pageSize").asInt())));
        });
        // A user's message waits for customer service to reply.
        b.post("page/chat/message/add", req -> {
            ObjectNode user = b.need("users", "userId", req.text("sender"), "用户不存在");
            ObjectNode row = b.row();
            row.put("sender", Backend.text(user, "userId"));
            row.put("messageType", MessageType.USER_ADD);
            row.put("messageContent", req.text("messageContent"));
            row.put("status", WorkflowStatus.CHAT_TO_BE_REPLY);
            return b.id(Backend.text(b.insert("chatMessages", "chatMessageId", row), "chatMessageId"));
        });
    }

    // ---------------------------------------------------------------- helpers

    /** A counselor as the app reads it: the names of its qualification and properties, the ways it consults. */
    static MstCounselorModel counselor(Backend b, ObjectNode row) {
        MstCounselorModel counselor = b.as(MstCounselorModel.class, row);
        counselor.setQualificationName(Backend.text(find(children(b, QUALIFICATIONS), counselor.getQualification()), "name"));
        List<ObjectNode> types = children(b, TYPES);
        counselor.setAccessTelephoneAdvisory(has(row, types.get(0)));
        counselor.setAccessFaceAdvisory(has(row, types.get(1)));
        counselor.setAccessVideoAdvisory(has(row, types.get(2)));
        counselor.setStrZXDX(names(row, children(b, OBJECTS)));
        List<ObjectNode> fields = children(b, FIELDS);
        counselor.setStrZXLYGR(names(row, children(fields.get(0))));
        counselor.setStrZXLYJT(names(row, children(fields.get(1))));
        counselor.setStrZXLYZC(names(row, children(fields.get(2))));
        counselor.setStrZXLP(names(row, children(b, SCHOOLS)));
        return counselor;
    }

    /** A booking as the app reads it, with its counselor (an empty one for a booking through customer service). */
    static TblReservationModel reservation(Backend b, ObjectNode row) {
        TblReservationModel reservation = b.as(TblReservationModel.class, row);
        ObjectNode counselor = b.find("counselors", "counselorId", Backend.text(row, "counselorId"));
        reservation.setCounselor(counselor == null ? new MstCounselorModel() : counselor(b, counselor));
        return reservation;
    }

    static ObjectNode reservationRow(Backend b, String reservationId) {
        return b.need("reservations", "reservationId", reservationId, "预约不存在");
    }

    /** Only a booking waiting for payment is paid, for its own price. */
    static Map<String, Object> preorder(Backend b, String payWay, String reservationId) {
        ObjectNode row = reservationRow(b, reservationId);
        if (!WorkflowStatus.RESERVATION_TO_PAY.equals(Backend.text(row, "status"))) {
            throw new Backend.Fail("该预约无需支付");
        }
        return PayApi.preorder(b, payWay, "reservations", "reservationId", row, row.get("price").asDouble(), "心理咨询预约");
    }

    /** A message to the booking's user about the booking. */
    static void message(Backend b, ObjectNode reservation, String content) {
        ObjectNode message = b.row();
        message.put("userId", Backend.text(reservation, "userId"));
        message.put("relationType", MessageRelationType.RESERVATION);
        message.put("relationId", Backend.text(reservation, "reservationId"));
        message.put("isRead", "0");
        message.put("content", content);
        b.insert("messages", "recipientId", message);
    }

    static void status(ObjectNode reservation, String status) {
        reservation.put("status", status);
        reservation.put("statusName", STATUS_NAMES.get(status));
    }

    /** A user bound to an organization books as an enterprise user. */
    static boolean enterprise(Backend b, ObjectNode user) {
        String organizationId = Backend.text(user, "organizationId");
        return organizationId != null && !organizationId.isEmpty();
    }

    static Comparator<ObjectNode> newestFirst() {
        return Comparator.comparing((ObjectNode row) -> row.path("ctime").asLong()).reversed();
    }

    static List<ObjectNode> children(Backend b, int root) {
        return children(b.table("counselorProperties").get(root));
    }

    static List<ObjectNode> children(JsonNode node) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode child : node.path("children")) {
            list.add((ObjectNode) child);
        }
        return list;
    }

    static ObjectNode find(List<ObjectNode> nodes, String id) {
        for (ObjectNode node : nodes) {
            if (node.path("businessDictionaryId").asText().equals(id)) {
                return node;
            }
        }
        return null;
    }

    /** The ids of a property and everything under it. */
    static List<String> ids(JsonNode node, List<String> into) {
        into.add(node.path("businessDictionaryId").asText());
        for (JsonNode child : node.path("children")) {
            ids(child, into);
        }
        return into;
    }

    static boolean contains(JsonNode array, String id) {
        for (JsonNode n : array) {
            if (n.asText().equals(id)) {
                return true;
            }
        }
        return false;
    }

    static String has(ObjectNode counselor, ObjectNode property) {
        return contains(counselor.path("properties"), Backend.text(property, "businessDictionaryId")) ? "1" : "0";
    }

    /** The names of the given properties the counselor has, as the profile lists them. */
    static String names(ObjectNode counselor, List<ObjectNode> properties) {
        List<String> names = new ArrayList<>();
        for (ObjectNode property : properties) {
            if ("1".equals(has(counselor, property))) {
                names.add(Backend.text(property, "name"));
            }
        }
        return String.join("、", names);
    }
}
