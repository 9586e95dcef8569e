/*
 * Part of the backend stand-in (see Backend): the endpoints of the account jobs. Users log in with a phone number
 * and the code "sent" to it, or with WeChat (the authorisation code stands for the WeChat identity, as no real
 * OAuth can be done here); avatars uploaded as Base64 are decoded and kept in table avatars; the app's releases
 * are rows of table versions whose packages are files in the data folder.
 */
package backend;

import com.brarenor.project.yxy.api.constants.article.FixedArticle;
import com.brarenor.project.yxy.api.constants.chat.MessageType;
import com.brarenor.project.yxy.api.model.MstDictionaryModel;
import com.brarenor.project.yxy.api.model.MstOrganizationModel;
import com.brarenor.project.yxy.api.model.MstPaymentModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.RetUserArticleModel;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.response.ChangeInfoBaseResponse;
import com.brarenor.project.yxy.api.response.HomeBaseResponse;
import com.brarenor.project.yxy.api.response.LoginResponse;
import com.brarenor.project.yxy.api.response.MeMainInfoResponse;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {

    /** The SMS gateway's part: the last code "sent" to each phone number, where a test can read it. */
    public static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    static void register(final Backend b) {
        sentCodes.clear();
        b.post("account/verification/code/generate", req -> {
            String phone = req.text("mobilePhone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Backend.Fail("请输入正确的手机号");
            }
            sentCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return null;
        });

        // Log in with a phone number and the code sent to it; a new number is a new user, who must complete
        // the profile first.
        b.post("account/validate/sms/{clientType}", req -> {
            String phone = req.text("mobilePhone");
            checkCode(phone, req.text("verificationCode"));
            ObjectNode user = b.find("users", "mobilePhone", phone);
            if (user == null) {
                user = b.row();
                user.put("mobilePhone", phone);
                user.put("isNeedImprove", "1");
                user = b.insert("users", "userId", user);
            }
            user.put("deviceIdentification", req.text("deviceIdentification"));
            LoginResponse login = b.as(LoginResponse.class, user);
            login.setOrganization(user(b, user).getOrganization());
            return b.bean(login);
        });

        b.get("user/get/{userId}", req -> b.detail(user(b, b.need("users", "userId", req.var(0), "用户不存在"))));

        // Log in with WeChat: the authorisation code the WeChat app hands over stands for the WeChat identity. A new
        // WeChat user has no phone yet, so the app goes on to bind one.
        b.post("account/validate/wechat/{clientType}", req -> {
            // WeChat normally exchanges an authorisation code, usable only once, for the user's
            // openid. Here the code itself is taken as the openid, so sending the same code again
            // logs the same user in. A missing code never matches a row, because where skips a
            // null value, so each such login makes a new user.
            String openId = req.text("oauthCode");
            ObjectNode user = b.find("users", "wechatOpenId", openId);
            if (user == null) {
                user = b.row();
                user.put("wechatOpenId", openId);
                user.put("isNeedImprove", "1");
                user = b.insert("users", "userId", user);
            }
            user.put("deviceIdentification", req.text("deviceIdentification"));
            LoginResponse login = b.as(LoginResponse.class, user);
            login.setOrganization(user(b, user).getOrganization());
            return b.bean(login);
        });

        // A WeChat user binds a phone number. When the number already belongs to a user, the WeChat identity moves
        // to that user and the answer is that user's id.
        b.post("account/bind/mobile", req -> {
            String phone = req.text("mobilePhone");
            checkCode(phone, req.text("verificationCode"));
            ObjectNode wechatUser = b.need("users", "userId", req.text("userId"), "用户不存在");
            ObjectNode phoneUser = b.find("users", "mobilePhone", phone);
            if (phoneUser == null || phoneUser == wechatUser) {
                wechatUser.put("mobilePhone", phone);
                return b.id(Backend.text(wechatUser, "userId"));
            }
            synchronized (b) {
                phoneUser.put("wechatOpenId", Backend.text(wechatUser, "wechatOpenId"));
                b.table("users").remove(wechatUser);
            }
            return b.id(Backend.text(phoneUser, "userId"));
        });

        // Change the phone number to a new one, proven by the code sent to it.
        b.post("account/mobile/change", req -> {
            String phone = req.text("mobilePhone");
            checkCode(phone, req.text("verificationCode"));
            ObjectNode user = b.need("users", "userId", req.text("userId"), "用户不存在");
            ObjectNode other = b.find("users", "mobilePhone", phone);
            if (other != null && other != user) {
                throw new Backend.Fail("该手机号已被其他账号使用");
            }
            user.put("mobilePhone", phone);
            user.put("mtime", System.currentTimeMillis());
            return null;
        });

        // Update the fields the app sends (null means unchanged); an avatar comes as Base64 and is kept in avatars.
        b.post("user/update", req -> {
            ObjectNode user = b.need("users", "userId", req.text("userId"), "用户不存在");
            for (String field : new String[]{"userName", "userNickname", "userSex", "birthDay", "education", "jobNumber",
                    "serviceLength", "userDuty", "isNeedImprove"}) {
                if (req.body.hasNonNull(field)) {
                    user.set(field, req.body.get(field));
                }
            }
            String image = req.text("icoImage");
            if (image != null) {
                ObjectNode avatar = b.row();
                avatar.put("userId", Backend.text(user, "userId"));
                avatar.put("data", Base64.getMimeDecoder().decode(image));
                user.put("icoImage", "img/avatar/" + Backend.text(b.insert("avatars", "avatarId", avatar), "avatarId") + ".jpg");
            }
            user.put("mtime", System.currentTimeMillis());
            return null;
        });

        // The 我的 page: the user and the counts kept by the other parts (unread messages, kept articles, bookings).
        b.get("page/me/main/get", req -> {
            ObjectNode user = b.need("users", "userId", req.query.get("userId"), "用户不存在");
            String userId = Backend.text(user, "userId");
            MeMainInfoResponse main = new MeMainInfoResponse();
            main.setUserInfo(user(b, user));
            main.setUnreadMessageCount(unreadMessages(b, userId));
            main.setKeepCount(count(b, "userArticles", userId, "isKeep", "1"));
            main.setReservationCount(count(b, "reservations", userId, null, null));
            return b.bean(main);
        });

        // The home page's badges; a guest (no user id) has none.
        b.post("page/home/base/get", req -> {
            String userId = req.text("userId");
            HomeBaseResponse home = new HomeBaseResponse();
            home.setUnreadMessageCount(unreadMessages(b, userId));
            home.setReservationCount(count(b, "reservations", userId, null, null));
            home.setServiceMessageCount(count(b, "chatMessages", userId, "messageType", MessageType.SERVICE_ADD));
            return b.bean(home);
        });

        // The newest release for a client type, with the address of its package on this server.
        b.get("version/{clientType}/last/get", req -> {
            ObjectNode last = newest(b, req.var(0));
            Map<String, String> detail = new HashMap<>();
            detail.put("versionCode", Backend.text(last, "versionCode"));
            detail.put("downloadUrl", b.url() + "download/" + Backend.text(last, "fileName"));
            return b.detail(detail);
        });

        // A release's package, a file in the data folder.
        b.get("download/{fileName}", req -> {
            ObjectNode release = b.need("versions", "fileName", req.var(0), "文件不存在");
            return Files.readAllBytes(new File(Backend.DATA_DIR, Backend.text(release, "fileName")).toPath());
        });

        // The address SetupActivity downloads its update from, as the maker's download server: the newest package.
        b.get("APP/update.apk", req -> Files.readAllBytes(new File(Backend.DATA_DIR, Backend.text(newest(b, "1"), "fileName")).toPath()));

        b.get("page/about/article/get", req -> b.detail(b.as(TblArticleModel.class, fixedArticle(b, FixedArticle.ABOUT_US))));

        b.get("page/share/yxy", req -> b.detail(b.as(RetUserArticleModel.class, fixedArticle(b, FixedArticle.SHARE_YXY))));

        b.get("page/fixed/article/get/{fixedArticleId}", req -> b.detail(b.as(TblArticleModel.class, fixedArticle(b, req.var(0)))));

        // The user's payments and refunds, newest first.
        b.post("page/me/payment/list", req -> {
            List<ObjectNode> payments = new ArrayList<>(b.where("payments", "userId", req.text("userId")));
            payments.sort(Comparator.comparing((ObjectNode p) -> p.get("ctime").asLong()).reversed());
            return b.list(b.as(MstPaymentModel.class, Backend.page(payments, req.body.get("pageIndex").asInt(),
                    req.body.get("pageSize").asInt())));
        });

        b.get("page/me/change/info/base/get", req -> {
            ChangeInfoBaseResponse info = new ChangeInfoBaseResponse();
            info.setSexes(b.as(MstDictionaryModel.class, b.where("dictionaries", "type", "sex")));
            info.setEducations(b.as(MstDictionaryModel.class, b.where("dictionaries", "type", "education")));
            info.setMaritalStatuses(b.as(MstDictionaryModel.class, b.where("dictionaries", "type", "marital_status")));
            info.setServiceLengths(b.as(TblBusinessDictionaryModel.class, b.where("businessDictionaries", "type", "service_length")));
            info.setUserDuties(b.as(TblBusinessDictionaryModel.class, b.where("businessDictionaries", "type", "user_duty")));
            return b.bean(info);
        });
    }

    static ObjectNode fixedArticle(Backend b, String articleId) {
        return b.need("articles", "articleId", articleId, "文章不存在");
    }

    /** Rows of a table that belong to the user, and whose field has the value when one is given. */
    static int count(Backend b, String table, String userId, String field, String value) {
        int n = 0;
        for (ObjectNode row : b.where(table, "userId", userId)) {
            if (field == null || value.equals(Backend.text(row, field))) {
                n++;
            }
        }
        return n;
    }

    static int unreadMessages(Backend b, String userId) {
        return count(b, "messages", userId, "isRead", "0");
    }

    static ObjectNode newest(Backend b, String clientType) {
        return b.where("versions", "clientType", clientType).stream()
                .max((v, w) -> compareVersions(Backend.text(v, "versionCode"), Backend.text(w, "versionCode"))).get();
    }

    /** Orders versions "a.b.c" by number, part by part: 1.0.9 comes before 1.0.10. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < x.length; i++) {
            int c = Integer.compare(Integer.parseInt(x[i]), Integer.parseInt(y[i]));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** A code is good once, and only for the number it was sent to. */
    static void checkCode(String phone, String code) {
        if (code == null || phone == null || !code.equals(sentCodes.get(phone))) {
            throw new Backend.Fail("验证码错误");
        }
        sentCodes.remove(phone);
    }

    /**
     * A user as the app reads it: the names of the dictionary entries it points at, and its organization (an empty
     * one when the user is bound to none).
     */
    public static MstUserModel user(Backend b, ObjectNode row) {
        MstUserModel user = b.as(MstUserModel.class, row);
        ObjectNode sex = b.find("dictionaries", "dictionaryId", user.getUserSex());
        user.setUserSexName(Backend.text(sex, "name"));
        ObjectNode length = b.find("businessDictionaries", "businessDictionaryId", user.getServiceLength());
        user.setServiceLengthName(Backend.text(length, "name"));
        ObjectNode duty = b.find("businessDictionaries", "businessDictionaryId", user.getUserDuty());
        user.setUserDutyName(Backend.text(duty, "name"));
        ObjectNode org = b.find("organizations", "organizationId", Backend.text(row, "organizationId"));
        user.setOrganization(org == null ? new MstOrganizationModel() : b.as(MstOrganizationModel.class, org));
        return user;
    }
}
