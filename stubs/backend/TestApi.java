/*
 * Part of the backend stand-in (see Backend): the endpoints of the test jobs. Fun tests (interestingTests): each
 * answer carries a score, the answers are summed and the report whose score range holds the sum is the result
 * (userTests). Profession tests (professionExaminations): bought as an order (userProfessions, paid through PayApi
 * unless free), answered per scale, each scale's sum picking that scale's report; a new try waits retestHours.
 */
package backend;

import com.brarenor.project.yxy.api.constants.order.PayStatus;
import com.brarenor.project.yxy.api.constants.order.PayWay;
import com.brarenor.project.yxy.api.model.MstArticleCategoryModel;
import com.brarenor.project.yxy.api.model.TblExaminationScaleModel;
import com.brarenor.project.yxy.api.model.TblInterestingReportModel;
import com.brarenor.project.yxy.api.model.TblInterestingTestModel;
import com.brarenor.project.yxy.api.model.TblProfessionExaminationModel;
import com.brarenor.project.yxy.api.model.TblUserProfessionModel;
import com.brarenor.project.yxy.api.model.TblUserTestModel;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestApi {

    static void register(final Backend b) {
        b.get("page/psychological/test/base/get", req ->
                b.list(b.as(MstArticleCategoryModel.class, b.table("testCategories"))));

        // ------------------------------------------------------------ fun tests

        // The tests of a category, each with the user's latest result, if any.
        b.post("page/interesting/test/list", req -> {
            List<TblUserTestModel> list = new ArrayList<>();
            List<ObjectNode> taken = b.where("userTests", "userId", req.text("userId"));
            for (ObjectNode test : b.where("interestingTests", "testCategoryId", req.text("testCategoryId"))) {
                TblUserTestModel model = b.as(TblUserTestModel.class, test);
                model.setQuestionCount(test.get("questions").size());
                for (ObjectNode userTest : taken) {
                    if (model.getInterestingTestId().equals(Backend.text(userTest, "interestingTestId"))) {
                        model.setUserTestId(Backend.text(userTest, "userTestId"));
                    }
                }
                list.add(model);
            }
            return b.list(Backend.page(list, req.body.path("pageIndex").asInt(), req.body.path("pageSize").asInt()));
        });

        b.get("page/interesting/test/get/{interestingTestId}", req ->
                b.detail(interestingTest(b, b.need("interestingTests", "interestingTestId", req.var(0), "测试不存在"))));

        // Every question answered with one of its answers; their scores summed; the report whose range holds the sum.
        b.post("page/interesting/test/submit", req -> {
            ObjectNode test = b.need("interestingTests", "interestingTestId", req.text("interestingTestId"), "测试不存在");
            Map<String, String> chosen = chosen(req.body, "interestingQuestionId", "interestingAnswerId");
            double score = 0;
            for (JsonNode question : test.get("questions")) {
                score += answer(question, "interestingAnswerId", chosen.get(Backend.text(question, "interestingQuestionId")))
                        .path("score").asDouble();
            }
            ObjectNode report = report(test.get("reports"), score);
            ObjectNode userTest = b.row();
            userTest.put("userId", req.text("userId"));
            userTest.put("interestingTestId", Backend.text(test, "interestingTestId"));
            userTest.put("score", score);
            userTest.put("interestReportId", Backend.text(report, "interestReportId"));
            userTest.set("results", req.body.get("results"));
            synchronized (b) {
                test.put("testCount", test.path("testCount").asInt() + 1);
            }
            return b.id(Backend.text(b.insert("userTests", "userTestId", userTest), "userTestId"));
        });

        b.get("page/interesting/test/report/get/{userTestId}", req -> {
            ObjectNode userTest = b.need("userTests", "userTestId", req.var(0), "测试结果不存在");
            ObjectNode test = b.need("interestingTests", "interestingTestId", Backend.text(userTest, "interestingTestId"), "测试不存在");
            ObjectNode row = null;
            for (JsonNode report : test.get("reports")) {
                if (Backend.text(report, "interestReportId").equals(Backend.text(userTest, "interestReportId"))) {
                    row = (ObjectNode) report.deepCopy();
                }
            }
            TblInterestingReportModel report = b.as(TblInterestingReportModel.class, row);
            report.setScore(userTest.get("score").asDouble());
            report.setInterestingTestId(Backend.text(test, "interestingTestId"));
            report.setInterestingTestName(Backend.text(test, "testName"));
            report.setInterestingTest(interestingTest(b, test));
            report.setCtime(new Date(userTest.get("ctime").asLong()));
            return b.detail(report);
        });

        // ------------------------------------------------------------ profession tests

        b.post("page/profession/examination/list", req -> {
            List<TblProfessionExaminationModel> list = new ArrayList<>();
            for (ObjectNode exam : b.table("professionExaminations")) {
                list.add(examination(b, exam, req.text("userId")));
            }
            return b.list(Backend.page(list, req.body.path("pageIndex").asInt(), req.body.path("pageSize").asInt()));
        });

        b.get("page/profession/examination/with/question/get/{professionExaminationId}/{userId}", req ->
                b.detail(examination(b, exam(b, req.var(0)), req.var(1))));

        // The user's order of a test: a free one needs no payment, a charged one waits for it. One order per user and test.
        b.post("page/profession/examination/order/add", req -> {
            ObjectNode exam = exam(b, req.text("professionExaminationId"));
            b.need("users", "userId", req.text("userId"), "请先登录");
            synchronized (b) {
                ObjectNode order = order(b, req.text("userId"), req.text("professionExaminationId"));
                if (order == null) {
                    order = b.row();
                    order.put("userId", req.text("userId"));
                    order.put("professionExaminationId", req.text("professionExaminationId"));
                    order.put("buyPrice", exam.path("price").asDouble());
                    order.put("payStatus", free(exam) ? PayStatus.NONE_PAY : PayStatus.TO_PAY);
                    order.put("submitStatus", "0");
                    order.put("resultVersion", 0);
                    b.insert("userProfessions", "userProfessionId", order);
                }
                return b.id(Backend.text(order, "userProfessionId"));
            }
        });

        b.get("page/pay/alipay/preorder/profession/{userProfessionId}/get", req -> preorder(b, PayWay.ALIPAY, req.var(0)));
        b.get("page/pay/weixin/preorder/profession/{userProfessionId}/get", req -> preorder(b, PayWay.WEIXIN, req.var(0)));

        // Each scale's answers summed, the scale's report whose range holds the sum; a charged test must be paid.
        b.post("page/profession/examination/submit", req -> {
            ObjectNode order = b.need("userProfessions", "userProfessionId", req.text("userProfessionId"), "订单不存在");
            if (!Backend.text(order, "userId").equals(req.text("userId"))) {
                throw new Backend.Fail("订单不存在");
            }
            ObjectNode exam = exam(b, Backend.text(order, "professionExaminationId"));
            if (!free(exam) && !PayStatus.PAY_DONE.equals(Backend.text(order, "payStatus"))) {
                throw new Backend.Fail("请先购买该测评");
            }
            Map<String, String> chosen = chosen(req.body, "questionId", "answerId");
            ArrayNode reports = b.json.createArrayNode();
            for (JsonNode scale : exam.get("examination").get("scales")) {
                double score = 0;
                for (JsonNode question : scale.get("questions")) {
                    score += answer(question, "examinationAnswerId", chosen.get(Backend.text(question, "examinationQuestionId")))
                            .path("score").asDouble();
                }
                reports.addObject().set("report", report(scale.get("reports"), score));
            }
            long now = System.currentTimeMillis();
            synchronized (b) {
                order.put("submitStatus", "1");
                order.put("lastSubmitTime", now);
                order.put("canResubmitTime", now + exam.path("retestHours").asLong() * 3600000L);
                order.put("resultVersion", order.path("resultVersion").asInt() + 1);
                order.put("mtime", now);
                order.set("reports", reports);
                exam.put("submitCount", exam.path("submitCount").asInt() + 1);
            }
            return b.id(Backend.text(order, "userProfessionId"));
        });

        b.get("page/profession/examination/report/get/{userProfessionId}", req -> {
            ObjectNode order = b.need("userProfessions", "userProfessionId", req.var(0), "订单不存在");
            if (!"1".equals(Backend.text(order, "submitStatus"))) {
                throw new Backend.Fail("该测评尚未提交");
            }
            return b.detail(userProfession(b, order));
        });

        // My profession tests: the user's orders, newest first.
        b.post("page/me/profession/list", req -> {
            List<TblUserProfessionModel> list = new ArrayList<>();
            for (ObjectNode order : b.where("userProfessions", "userId", req.text("userId"))) {
                list.add(userProfession(b, order));
            }
            Collections.reverse(list);
            return b.list(Backend.page(list, req.body.path("pageIndex").asInt(), req.body.path("pageSize").asInt()));
        });
    }

    static TblInterestingTestModel interestingTest(Backend b, ObjectNode row) {
        TblInterestingTestModel test = b.as(TblInterestingTestModel.class, row);
        test.setQuestionCount(test.getQuestions().size());
        return test;
    }

    /** question id → answer id, from the posted results. */
    static Map<String, String> chosen(JsonNode body, String questionField, String answerField) {
        Map<String, String> chosen = new HashMap<>();
        for (JsonNode result : body.path("results")) {
            chosen.put(Backend.text(result, questionField), Backend.text(result, answerField));
        }
        return chosen;
    }

    /** The question's answer of that id; an unanswered question fails the submission. */
    static JsonNode answer(JsonNode question, String idField, String answerId) {
        for (JsonNode answer : question.get("answers")) {
            if (Backend.text(answer, idField).equals(answerId)) {
                return answer;
            }
        }
        throw new Backend.Fail("您的测试尚未完成");
    }

    /** The report whose range scoreMin..scoreMax holds the score. */
    static ObjectNode report(JsonNode reports, double score) {
        for (JsonNode report : reports) {
            if (report.get("scoreMin").asDouble() <= score && score <= report.get("scoreMax").asDouble()) {
                return (ObjectNode) report;
            }
        }
        throw new Backend.Fail("没有与得分" + score + "对应的结果");
    }

    static ObjectNode exam(Backend b, String professionExaminationId) {
        return b.need("professionExaminations", "professionExaminationId", professionExaminationId, "测评不存在");
    }

    static boolean free(ObjectNode exam) {
        return "0".equals(Backend.text(exam, "isCharge"));
    }

    static ObjectNode order(Backend b, String userId, String professionExaminationId) {
        for (ObjectNode order : b.where("userProfessions", "userId", userId)) {
            if (professionExaminationId.equals(Backend.text(order, "professionExaminationId"))) {
                return order;
            }
        }
        return null;
    }

    /** A test with its question count and the user's order (an empty one when the user has none). */
    static TblProfessionExaminationModel examination(Backend b, ObjectNode row, String userId) {
        TblProfessionExaminationModel exam = b.as(TblProfessionExaminationModel.class, row);
        int count = 0;
        for (TblExaminationScaleModel scale : exam.getExamination().getScales()) {
            count += scale.getQuestions().size();
        }
        exam.getExamination().setQuestionCount(count);
        ObjectNode order = order(b, userId, exam.getProfessionExaminationId());
        exam.setUserProfession(order == null ? new TblUserProfessionModel() : b.as(TblUserProfessionModel.class, order));
        if (order != null && order.has("canResubmitTime")) {
            long left = order.get("canResubmitTime").asLong() - System.currentTimeMillis();
            exam.getUserProfession().setCountDownTime(new Date(Math.max(0, left)));
        }
        return exam;
    }

    /** An order with its test. */
    static TblUserProfessionModel userProfession(Backend b, ObjectNode order) {
        TblUserProfessionModel model = b.as(TblUserProfessionModel.class, order);
        model.setProfessionExamination(examination(b, exam(b, Backend.text(order, "professionExaminationId")), null));
        return model;
    }

    static Map<String, Object> preorder(Backend b, String payWay, String userProfessionId) {
        ObjectNode order = b.need("userProfessions", "userProfessionId", userProfessionId, "订单不存在");
        ObjectNode exam = exam(b, Backend.text(order, "professionExaminationId"));
        if (free(exam)) {
            throw new Backend.Fail("免费测评无需支付");
        }
        return PayApi.preorder(b, payWay, "userProfessions", "userProfessionId", order, exam.get("price").asDouble(),
                "专业测评");
    }
}
