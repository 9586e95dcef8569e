/*
 * Part of the backend stand-in (see Backend): the endpoints of the enterprise jobs. Binding checks the pass number
 * against the organization's staff roster (table orgStaff); an organization examination (table orgExaminations) holds
 * its scales, questions, answer scores and per-scale report texts by score range; a user's examination (table
 * userExaminations) is bound, then submitted, and its report is scored from the stored answers.
 */
package backend;

import com.brarenor.project.yxy.api.model.MstArticleCategoryModel;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.model.TblExaminationScaleModel;
import com.brarenor.project.yxy.api.model.TblOrganizationExaminationExtendsModel;
import com.brarenor.project.yxy.api.model.TblOrganizationExaminationModel;
import com.brarenor.project.yxy.api.model.TblUserDictionaryValueModel;
import com.brarenor.project.yxy.api.model.TblUserExaminationModel;
import com.brarenor.project.yxy.api.model.TblUserExaminationReportModel;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static backend.Backend.text;

public class EnterpriseApi {

    static void register(final Backend b) {
        // Binding: the pass number and name must be on the organization's staff roster.
        b.post("page/enterprise/user/bind", req -> {
            ObjectNode user = b.need("users", "userId", req.text("userId"), "用户不存在");
            String orgId = req.text("organizationId");
            b.need("organizations", "organizationId", orgId, "企业不存在");
            boolean onRoster = false;
            for (ObjectNode staff : b.where("orgStaff", "organizationId", orgId)) {
                onRoster |= text(staff, "jobNumber").equals(req.text("jobNumber"))
                        && text(staff, "userName").equals(req.text("userName"));
            }
            if (!onRoster) {
                throw new Backend.Fail("出入证号与姓名不符，请核对后重新输入");
            }
            user.put("organizationId", orgId);
            for (String field : new String[]{"jobNumber", "userName", "serviceLength", "userDuty"}) {
                if (req.text(field) != null) {
                    user.put(field, req.text(field));
                }
            }
            return null;
        });

        b.post("page/enterprise/user/unbind", req -> {
            ObjectNode user = b.need("users", "userId", req.text("userId"), "用户不存在");
            if (req.text("organizationId") == null || !req.text("organizationId").equals(text(user, "organizationId"))) {
                throw new Backend.Fail("您未绑定该企业");
            }
            user.putNull("organizationId");
            user.putNull("jobNumber");
            return null;
        });

        // The article categories of the user's organization (none for a user bound to none).
        b.get("page/enterprise/base/get/{userId}", req -> {
            ObjectNode user = b.need("users", "userId", req.var(0), "用户不存在");
            return b.list(b.as(MstArticleCategoryModel.class,
                    b.where("articleCategories", "organizationId", text(user, "organizationId"))));
        });

        // One category's articles of the organization, newest first, each with whether this user keeps it.
        b.post("page/enterprise/article/list", req -> {
            List<ObjectNode> rows = new ArrayList<>();
            for (ObjectNode article : b.where("articles", "categoryId", req.text("categoryId"))) {
                if (Objects.equals(req.text("organizationId"), text(article, "organizationId"))) {
                    rows.add(article);
                }
            }
            rows.sort(Comparator.comparingLong((ObjectNode a) -> a.get("releaseDate").asLong()).reversed());
            List<TblArticleModel> list = new ArrayList<>();
            for (ObjectNode row : Backend.page(rows, number(req, "pageIndex"), number(req, "pageSize"))) {
                TblArticleModel article = b.as(TblArticleModel.class, row);
                article.setIsKeep("0");
                for (ObjectNode kept : b.where("userArticles", "articleId", article.getArticleId())) {
                    if (Objects.equals(req.text("userId"), text(kept, "userId"))) {
                        article.setIsKeep(text(kept, "isKeep"));
                    }
                }
                list.add(article);
            }
            return b.list(list);
        });

        b.get("page/examination/with/question/get/{organizationExaminationId}",
                req -> b.detail(examination(b, b.need("orgExaminations", "organizationExaminationId", req.var(0), "测评不存在"))));

        // The extra fields the examination asks for; a field with a business dictionary offers its entries as options.
        b.post("page/examination/extends/list", req -> {
            String examId = req.text("organizationExaminationId");
            ObjectNode exam = b.need("orgExaminations", "organizationExaminationId", examId, "测评不存在");
            List<TblOrganizationExaminationExtendsModel> list = new ArrayList<>();
            for (JsonNode field : exam.path("extends")) {
                TblOrganizationExaminationExtendsModel item = b.as(TblOrganizationExaminationExtendsModel.class, field);
                item.setOrganizationExaminationId(examId);
                item.setRemark(item.getName());
                if (item.getBusinessDictionaryId() != null) {
                    item.setOptions(b.as(TblBusinessDictionaryModel.class,
                            b.where("businessDictionaries", "type", item.getBusinessDictionaryId())));
                }
                list.add(item);
            }
            return b.list(list);
        });

        b.post("page/examination/extends/user/list",
                req -> b.list(b.as(TblUserDictionaryValueModel.class, b.where("userDictionaryValues", "userId", req.text("userId")))));

        // Joining an examination: only staff of its organization; the extra fields are kept for the next time.
        b.post("page/examination/bind", req -> {
            String userId = req.text("userId");
            String examId = req.text("organizationExaminationId");
            ObjectNode user = b.need("users", "userId", userId, "用户不存在");
            ObjectNode exam = b.need("orgExaminations", "organizationExaminationId", examId, "测评不存在");
            if (!text(exam, "organizationId").equals(text(user, "organizationId"))) {
                throw new Backend.Fail("您不是该企业的员工，不能参加此测评");
            }
            for (JsonNode info : req.body.path("extendInfos")) {
                ObjectNode value = null;
                for (ObjectNode old : b.where("userDictionaryValues", "userId", userId)) {
                    if (text(old, "dictionaryId").equals(text(info, "dictionaryId"))) {
                        value = old;
                    }
                }
                if (value == null) {
                    value = b.row();
                    value.put("userId", userId);
                    value.put("dictionaryId", text(info, "dictionaryId"));
                    b.insert("userDictionaryValues", "userDictionaryValueId", value);
                }
                value.put("value", text(info, "dictionaryValue"));
            }
            ObjectNode taking = open(b, userId, examId);
            if (taking == null) {
                taking = b.row();
                taking.put("userId", userId);
                taking.put("organizationExaminationId", examId);
                taking.put("submitStatus", "0");
                b.insert("userExaminations", "userExaminationId", taking);
            }
            taking.set("extendInfos", req.body.get("extendInfos"));
            return b.id(text(taking, "userExaminationId"));
        });

        // Submitting: every question answered with one of its own answers; the report is scored from these answers.
        b.post("page/examination/submit", req -> {
            String examId = req.text("organizationExaminationId");
            ObjectNode exam = b.need("orgExaminations", "organizationExaminationId", examId, "测评不存在");
            ObjectNode taking = open(b, req.text("userId"), examId);
            if (taking == null) {
                throw new Backend.Fail("您没有待完成的该项测评");
            }
            score(exam, req.body.path("results"));
            taking.set("results", req.body.path("results"));
            taking.set("startTime", req.body.get("startTime"));
            taking.put("submitTime", System.currentTimeMillis());
            taking.put("submitStatus", "1");
            return b.id(text(taking, "userExaminationId"));
        });

        b.post("page/examination/uncommitted/list", req -> b.list(
                Backend.page(takings(b, req.text("userId"), "0"), number(req, "pageIndex"), number(req, "pageSize"))));

        b.post("page/examination/committed/list", req -> b.list(
                Backend.page(takings(b, req.text("userId"), "1"), number(req, "pageIndex"), number(req, "pageSize"))));

        b.get("page/examination/report/get/{userExaminationId}", req -> {
            ObjectNode taking = submitted(b, req.var(0));
            TblUserExaminationModel report = taking(b, taking);
            List<TblUserExaminationReportModel> reports = new ArrayList<>();
            for (ObjectNode scale : score(exam(b, taking), taking.path("results"))) {
                reports.add(b.as(TblUserExaminationReportModel.class, scale));
            }
            report.setReports(reports);
            return b.detail(report);
        });

        // The report pages (ReportActivity and its two child screens): the cover links to the detail page and the
        // mail page; the mail page's form sends the report to an address.
        b.get("report/{userExaminationId}/cover/get", req -> {
            ObjectNode taking = submitted(b, req.var(0));
            ObjectNode user = b.find("users", "userId", text(taking, "userId"));
            StringBuilder body = new StringBuilder("<p>受测人：" + text(user, "userName") + "　提交时间："
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(taking.get("submitTime").asLong())) + "</p>");
            for (ObjectNode scale : score(exam(b, taking), taking.path("results"))) {
                body.append("<p>").append(text(scale, "scaleDescript")).append("：")
                        .append(text(scale.get("report"), "reportResult")).append("</p>");
            }
            String page = b.url() + "report/" + req.var(0) + "/";
            body.append("<p><a href=\"").append(page).append("detail/get\">查看报告详情</a></p>")
                    .append("<p><a href=\"").append(page).append("mail/page\">发送到邮箱</a></p>");
            return new Backend.Html(examinationName(b, taking), body.toString());
        });

        b.get("report/{userExaminationId}/detail/get", req -> {
            ObjectNode taking = submitted(b, req.var(0));
            StringBuilder body = new StringBuilder();
            for (ObjectNode scale : score(exam(b, taking), taking.path("results"))) {
                body.append("<h4>").append(text(scale, "scaleDescript")).append("（得分：").append(text(scale, "score"))
                        .append("）</h4><p>").append(text(scale.get("report"), "reportResult")).append("</p><p>")
                        .append(text(scale.get("report"), "reportAnalysis")).append("</p>");
            }
            return new Backend.Html(examinationName(b, taking) + " 报告详情", body.toString());
        });

        b.get("report/{userExaminationId}/mail/page", req -> {
            ObjectNode taking = submitted(b, req.var(0));
            return new Backend.Html("发送到邮箱", "<form method=\"get\" action=\"" + b.url() + "report/" + req.var(0)
                    + "/mail/send\"><p>将《" + examinationName(b, taking) + "》报告发送到：</p>"
                    + "<input type=\"email\" name=\"email\" placeholder=\"请输入邮箱地址\"/><button type=\"submit\">发送</button></form>");
        });

        b.get("report/{userExaminationId}/mail/send", req -> {
            submitted(b, req.var(0));
            String email = req.query.get("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return new Backend.Html("发送到邮箱", "<p>邮箱地址不正确，请返回重新输入。</p>");
            }
            ObjectNode mail = b.row();
            mail.put("userExaminationId", req.var(0));
            mail.put("email", email);
            b.insert("reportMails", "reportMailId", mail);
            return new Backend.Html("发送到邮箱", "<p>报告已发送至 " + email + "</p>");
        });
    }

    private static Integer number(Backend.Request req, String field) {
        return req.body == null || !req.body.hasNonNull(field) ? null : req.body.get(field).asInt();
    }

    /** An organization examination as the app reads it, its question count counted from its scales. */
    private static TblOrganizationExaminationModel examination(Backend b, ObjectNode row) {
        TblOrganizationExaminationModel exam = b.as(TblOrganizationExaminationModel.class, row);
        int count = 0;
        for (TblExaminationScaleModel scale : exam.getScales()) {
            count += scale.getQuestions().size();
        }
        exam.getExamination().setQuestionCount(count);
        return exam;
    }

    private static ObjectNode exam(Backend b, ObjectNode taking) {
        return b.find("orgExaminations", "organizationExaminationId", text(taking, "organizationExaminationId"));
    }

    private static String examinationName(Backend b, ObjectNode taking) {
        return text(exam(b, taking).get("examination"), "examinationName");
    }

    /** The user's examination of this organization examination that is not yet submitted, or null. */
    private static ObjectNode open(Backend b, String userId, String examId) {
        for (ObjectNode taking : b.where("userExaminations", "userId", userId)) {
            if (examId.equals(text(taking, "organizationExaminationId")) && "0".equals(text(taking, "submitStatus"))) {
                return taking;
            }
        }
        return null;
    }

    private static ObjectNode submitted(Backend b, String userExaminationId) {
        ObjectNode taking = b.need("userExaminations", "userExaminationId", userExaminationId, "报告不存在");
        if (!"1".equals(text(taking, "submitStatus"))) {
            throw new Backend.Fail("测评尚未提交，还没有报告");
        }
        return taking;
    }

    /** The user's examinations with this submit status, the latest submitted first. */
    private static List<TblUserExaminationModel> takings(Backend b, String userId, String submitStatus) {
        List<ObjectNode> rows = new ArrayList<>(b.where("userExaminations", "userId", userId));
        rows.removeIf(taking -> !submitStatus.equals(text(taking, "submitStatus")));
        rows.sort(Comparator.comparingLong((ObjectNode t) -> t.path("submitTime").asLong()).reversed());
        List<TblUserExaminationModel> list = new ArrayList<>();
        for (ObjectNode row : rows) {
            list.add(taking(b, row));
        }
        return list;
    }

    private static TblUserExaminationModel taking(Backend b, ObjectNode row) {
        TblUserExaminationModel taking = b.as(TblUserExaminationModel.class, row);
        ObjectNode exam = exam(b, row);
        taking.setOrganizationExamination(examination(b, exam));
        taking.setIsHtmlReport(text(exam, "isHtmlReport"));
        return taking;
    }

    /**
     * Scores the answers scale by scale (the sum of the chosen answers' scores) and picks each scale's report by the
     * score's range: one {scaleDescript, score, report {reportResult, reportAnalysis}} per scale. A question without
     * one of its own answers fails.
     */
    static List<ObjectNode> score(ObjectNode exam, JsonNode results) {
        Map<String, String> answers = new HashMap<>();
        for (JsonNode result : results) {
            answers.put(text(result, "questionId"), text(result, "answerId"));
        }
        List<ObjectNode> scales = new ArrayList<>();
        for (JsonNode scale : exam.path("scales")) {
            int score = 0;
            for (JsonNode question : scale.path("questions")) {
                JsonNode chosen = null;
                for (JsonNode answer : question.path("answers")) {
                    if (text(answer, "examinationAnswerId").equals(answers.get(text(question, "examinationQuestionId")))) {
                        chosen = answer;
                    }
                }
                if (chosen == null) {
                    throw new Backend.Fail("还有题目未作答：" + text(question, "questionContent"));
                }
                score += chosen.path("score").asInt();
            }
            for (JsonNode report : scale.path("reports")) {
                if (report.path("scoreMin").asInt() <= score && score <= report.path("scoreMax").asInt()) {
                    ObjectNode scored = exam.objectNode();
                    scored.put("scaleDescript", text(scale, "scaleDescript"));
                    scored.put("score", score);
                    scored.set("report", report);
                    scales.add(scored);
                }
            }
        }
        return scales;
    }
}
