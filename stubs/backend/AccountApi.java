/*
 * Part of the backend stand-in (see Backend): the endpoints of the account jobs.
 */
package backend;

import com.brarenor.project.yxy.api.model.MstDictionaryModel;
import com.brarenor.project.yxy.api.model.MstOrganizationModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.response.ChangeInfoBaseResponse;
import com.brarenor.project.yxy.api.response.LoginResponse;
import com.fasterxml.jackson.databind.node.ObjectNode;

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
