/*
 * Part of the backend stand-in (see Backend): the endpoints of the reading jobs. Articles belong to a module
 * (api/constants/article/Module) and some to a category (articleCategories); a user's row in userArticles says
 * whether the user keeps the article, and is made the first time the user opens it.
 */
package backend;

import com.brarenor.project.yxy.api.constants.article.Module;
import com.brarenor.project.yxy.api.model.MstArticleCategoryModel;
import com.brarenor.project.yxy.api.model.RetUserArticleModel;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ReadingApi {

    /** The user id the app sends when no one is logged in; such readers keep nothing. */
    static final String ANONYMOUS = "anonymous";

    static void register(final Backend b) {
        b.post("page/home/article/list", req -> page(b, req, articles(b, Module.getArticleManagerModules(), null), "releaseDate"));
        b.post("page/yxy/article/list", req -> page(b, req, articles(b, Collections.singletonList(Module.YXY), null), "releaseDate"));
        b.post("page/service/introduce/list", req -> page(b, req,
                articles(b, Collections.singletonList(Module.SERVICE_INTRODUCE), null), "releaseDate"));
        b.post("page/recent/article/list", req -> page(b, req,
                articles(b, Collections.singletonList(Module.RECENTLY_POPULAR), null), "releaseDate"));
        b.post("page/psychological/daily/article/list", req -> page(b, req,
                articles(b, Collections.singletonList(Module.PSYCHOLOGICAL_DAILY), req.text("categoryId")), "releaseDate"));
        b.get("page/psychological/daily/base/get", req -> b.list(b.as(MstArticleCategoryModel.class,
                b.where("articleCategories", "moduleId", Module.PSYCHOLOGICAL_DAILY))));
        b.post("page/relax/hottest/list", req -> page(b, req, articles(b, Collections.singletonList(Module.RELAX), null), "readCount"));
        b.post("page/relax/article/list", req -> page(b, req,
                articles(b, Collections.singletonList(Module.RELAX), req.text("categoryId")), "releaseDate"));

        // The user's kept relaxation items (我最爱听), and all the user's kept articles (我的收藏), latest kept first.
        b.post("page/relax/keep/article/list", req -> {
            List<ObjectNode> relax = new ArrayList<>();
            for (ObjectNode article : kept(b, req.text("userId"))) {
                if (Module.RELAX.equals(Backend.text(article, "moduleId"))) {
                    relax.add(article);
                }
            }
            return page(b, req, relax, null);
        });
        b.post("page/me/keep/list", req -> {
            List<RetUserArticleModel> list = new ArrayList<>();
            for (ObjectNode article : kept(b, req.text("userId"))) {
                list.add(b.as(RetUserArticleModel.class, article));
            }
            return pageOf(b, req, list);
        });

        // Opening an article: the first var is the articleId the lists hand on, or a retUserArticleId. Counts a read,
        // and for a logged-in user gets or makes the user's row, whose id the keep button sends back.
        b.get("page/article/get/{retUserArticleId}/{userId}", req -> {
            String userId = req.var(1);
            ObjectNode row = b.find("userArticles", "retUserArticleId", req.var(0));
            ObjectNode article = b.need("articles", "articleId", row == null ? req.var(0) : Backend.text(row, "articleId"),
                    "文章不存在");
            if (!ANONYMOUS.equals(userId)) {
                b.need("users", "userId", userId, "用户不存在");
                row = userArticle(b, userId, Backend.text(article, "articleId"));
                if (row == null) {
                    row = b.row();
                    row.put("userId", userId);
                    row.put("articleId", Backend.text(article, "articleId"));
                    row.put("isKeep", "0");
                    row = b.insert("userArticles", "retUserArticleId", row);
                }
            }
            synchronized (b) {
                article.put("readCount", article.path("readCount").asInt() + 1);
            }
            ObjectNode detail = article.deepCopy();
            detail.put("isKeep", row == null ? "0" : Backend.text(row, "isKeep"));
            if (row != null) {
                detail.put("retUserArticleId", Backend.text(row, "retUserArticleId"));
                detail.put("userId", userId);
            }
            return b.detail(b.as(RetUserArticleModel.class, detail));
        });

        // Keep ("1") or stop keeping ("0") an article; the article's keep count follows.
        b.post("article/keep/status/change", req -> {
            String isKeep = req.text("isKeep");
            if (!"1".equals(isKeep) && !"0".equals(isKeep)) {
                throw new Backend.Fail("收藏状态错误");
            }
            ObjectNode row = b.find("userArticles", "retUserArticleId", req.text("retUserArticleId"));
            if (row == null || !Backend.text(row, "userId").equals(req.text("userId"))) {
                throw new Backend.Fail("没有这篇文章的阅读记录");
            }
            ObjectNode article = b.need("articles", "articleId", Backend.text(row, "articleId"), "文章已下架");
            synchronized (b) {
                if (!isKeep.equals(Backend.text(row, "isKeep"))) {
                    row.put("isKeep", isKeep);
                    row.put("mtime", System.currentTimeMillis());
                    article.put("keepCount", Math.max(0, article.path("keepCount").asInt() + ("1".equals(isKeep) ? 1 : -1)));
                }
            }
            return null;
        });
    }

    /** Articles of the modules (and the category, when one is given). */
    static List<ObjectNode> articles(Backend b, List<String> modules, String categoryId) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode article : b.table("articles")) {
            if (modules.contains(Backend.text(article, "moduleId"))
                    && (categoryId == null || categoryId.equals(Backend.text(article, "categoryId")))) {
                found.add(article);
            }
        }
        return found;
    }

    /** The user's row for an article, or null. */
    static ObjectNode userArticle(Backend b, String userId, String articleId) {
        for (ObjectNode row : b.where("userArticles", "userId", userId)) {
            if (articleId.equals(Backend.text(row, "articleId"))) {
                return row;
            }
        }
        return null;
    }

    /** The articles the user keeps, latest kept first, each with the user's row's id and isKeep. */
    static List<ObjectNode> kept(Backend b, String userId) {
        b.need("users", "userId", userId, "用户不存在");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode row : b.where("userArticles", "userId", userId)) {
            if ("1".equals(Backend.text(row, "isKeep"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((ObjectNode row) -> row.path("mtime").asLong()).reversed());
        List<ObjectNode> articles = new ArrayList<>();
        for (ObjectNode row : rows) {
            ObjectNode article = b.find("articles", "articleId", Backend.text(row, "articleId"));
            if (article != null) {
                article = article.deepCopy();
                article.put("retUserArticleId", Backend.text(row, "retUserArticleId"));
                article.put("isKeep", "1");
                articles.add(article);
            }
        }
        return articles;
    }

    /**
     * One page of articles as list items, sorted by the field (largest first) when one is given, each telling
     * whether the asking user keeps it.
     */
    static Map<String, Object> page(Backend b, Backend.Request req, List<ObjectNode> articles, String sortField) {
        if (sortField != null) {
            articles.sort(Comparator.comparingLong((ObjectNode a) -> a.path(sortField).asLong()).reversed());
        }
        String userId = req.text("userId");
        List<TblArticleModel> items = new ArrayList<>();
        for (ObjectNode article : articles) {
            TblArticleModel item = b.as(TblArticleModel.class, article);
            ObjectNode row = userId == null ? null : userArticle(b, userId, item.getArticleId());
            item.setIsKeep(row == null ? "0" : Backend.text(row, "isKeep"));
            items.add(item);
        }
        return pageOf(b, req, items);
    }

    /** The page the request asks for (1-based); a page past the end has no list, which the app reads as "no more". */
    static Map<String, Object> pageOf(Backend b, Backend.Request req, List<?> items) {
        JsonNode index = req.body.path("pageIndex"), size = req.body.path("pageSize");
        List<?> page = Backend.page(items, index.isInt() ? index.asInt() : null, size.isInt() ? size.asInt() : null);
        return b.list(page.isEmpty() && index.asInt() > 1 ? null : page);
    }
}
