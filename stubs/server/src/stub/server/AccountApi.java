package stub.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static stub.server.Store.err;
import static stub.server.Store.ok;
import static stub.server.Store.s;

/** Account, session, captcha, SMS tickets, life-stage mode, upload, update check and feedback. */
final class AccountApi {
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final AtomicInteger UPLOADS = new AtomicInteger();

    private AccountApi() {
    }

    static void routes(Map<String, StubServer.Handler> m) {
        m.put("captcha", r -> {
            Store.Session se = r.openSession();
            StringBuilder code = new StringBuilder();
            for (int k = 0; k < 4; k++) code.append(CAPTCHA_CHARS.charAt(Store.RND.nextInt(CAPTCHA_CHARS.length())));
            se.captcha = code.toString();
            r.st.captchaText = se.captcha;
            System.out.println("[stub server] captcha: " + se.captcha);
            return new StubServer.Reply(200, "image/png", StubServer.png(se.captcha, 100, 40, true));
        });
        m.put("ajaxLoginProcess", r -> {
            Store.Session se = r.openSession();
            String name = r.s("j_username");
            JsonObject u = r.st.userByPhone(name.endsWith("_mem") ? name.substring(0, name.length() - 4) : name);
            if (u == null || r.raw("j_password").isEmpty() || !s(u, "password").equals(r.raw("j_password"))) {
                return err("用户名或密码错误");
            }
            se.user = u;
            return ok("登录成功");
        });
        m.put("logout", r -> {
            r.session.user = null;
            return ok("退出成功");
        });
        m.put("view/mem/sendTicket", r -> {
            String phone = r.s("phone");
            String[] prior = r.st.tickets.get(phone);
            String purpose = prior == null ? "register" : prior[1];
            if (!r.captchaOk()) return err("图片验证码错误");
            if (!phone.matches("1\\d{10}")) return err("请输入正确的手机号");
            if (r.st.userByPhone(phone) != null && !purpose.equals("reset")) return err("该手机号已注册");
            r.st.sendTicket(phone, purpose);
            return ok("短信验证码已发送");
        });
        m.put("view/mem/sendMyTicket", r -> {
            if (!r.captchaOk()) return err("图片验证码错误");
            if (r.st.userByPhone(r.s("phone")) == null) return err("该手机号未注册");
            r.st.sendTicket(r.s("phone"), "reset");
            return ok("短信验证码已发送");
        });
        m.put("view/mem/register", r -> {
            r.openSession();
            String phone = r.s("phone");
            if (r.st.userByPhone(phone) != null) return err("该手机号已注册");
            if (r.raw("password").isEmpty()) return err("密码不能为空");
            if (!r.st.useTicket(phone, r.s("ticket"))) return err("短信验证码错误或已过期");
            JsonObject u = new JsonObject();
            u.addProperty("phone", phone);
            u.addProperty("password", r.raw("password"));
            u.addProperty("nickName", "");
            u.addProperty("headImg", "");
            u.addProperty("t1", "0");
            u.addProperty("t2", "");
            r.st.add("users", "userId", u);
            u.addProperty("userNo", String.valueOf(100000 + Store.i(u, "userId")));
            return ok("注册成功");
        });
        m.put("view/mem/updatePassword", r -> {
            JsonObject u = r.st.userByPhone(r.s("phone"));
            if (u == null) return err("该手机号未注册");
            if (r.raw("password").isEmpty()) return err("密码不能为空");
            if (!r.st.useTicket(r.s("phone"), r.s("ticket"))) return err("短信验证码错误或已过期");
            u.addProperty("password", r.raw("password"));
            return ok("密码重置成功");
        });
        m.put("user/mem/userInfo", r -> {
            JsonObject u = r.user().deepCopy();
            u.remove("password");
            return u;
        });
        m.put("user/mem/updateInfo", r -> {
            r.user().addProperty("headImg", r.s("headImg"));
            r.user().addProperty("nickName", r.s("nickName"));
            return ok("修改成功");
        });
        m.put("user/mem/updatepwd", r -> {
            if (!s(r.user(), "password").equals(r.raw("oldpwd"))) return err("原密码错误");
            if (r.raw("newpwd").isEmpty()) return err("新密码不能为空");
            r.user().addProperty("password", r.raw("newpwd"));
            return ok("密码修改成功");
        });
        m.put("user/mem/sendSafeTicket", r -> {
            if (!r.captchaOk()) return err("图片验证码错误");
            r.st.sendTicket(s(r.user(), "phone"), "safe");
            return ok("短信验证码已发送");
        });
        m.put("user/mem/checkSafeTicket", r -> {
            if (!r.st.useTicket(s(r.user(), "phone"), r.s("ticket"))) return err("短信验证码错误或已过期");
            r.session.oldPhoneOk = true;
            return ok("验证成功");
        });
        m.put("user/mem/sendNewTicket", r -> {
            String phone = r.s("newPhone");
            if (!r.session.oldPhoneOk) return err("请先验证原手机号");
            if (!r.captchaOk()) return err("图片验证码错误");
            if (!phone.matches("1\\d{10}")) return err("请输入正确的手机号");
            if (r.st.userByPhone(phone) != null) return err("该手机号已注册");
            r.st.sendTicket(phone, "bind");
            return ok("短信验证码已发送");
        });
        m.put("user/mem/binding", r -> {
            String phone = r.s("newPhone");
            if (!r.session.oldPhoneOk) return err("请先验证原手机号");
            if (r.st.userByPhone(phone) != null) return err("该手机号已注册");
            if (!r.st.useTicket(phone, r.s("ticket"))) return err("短信验证码错误或已过期");
            r.user().addProperty("phone", phone);
            r.session.oldPhoneOk = false;
            return ok("手机号修改成功");
        });
        m.put("upload/img", r -> {
            if (r.file == null || r.file.length == 0) return err("没有收到文件");
            String ext = r.fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? r.fileName.replaceAll(".*\\.", "").toLowerCase() : "jpg";
            String path = "/static/upload/" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "/"
                    + System.currentTimeMillis() + UPLOADS.incrementAndGet() + "." + ext;
            r.st.files.put(path, r.file);
            return ok(path);
        });
        m.put("view/update_app", r -> r.st.update);
        m.put("user/saveMessBoard", r -> {
            if (r.s("content").isEmpty()) return err("请填写反馈内容");
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.userId());
            o.addProperty("title", r.s("title"));
            o.addProperty("content", r.s("content"));
            o.addProperty("createTime", Store.now());
            r.st.add("feedback", "id", o);
            return ok("提交成功,感谢您的反馈");
        });
        m.put("view/model", r -> {
            String model = r.s("model");
            LocalDate date = Store.date(r.s("dates"));
            if (!model.matches("[012]") || !model.equals("0") && date == null) {
                r.setCookies.add("model=" + r.cookies.getOrDefault("model", ""));
                r.setCookies.add("dates=" + r.cookies.getOrDefault("dates", ""));
                return err("模式或日期不正确");
            }
            String dates = model.equals("0") ? "" : date.toString();
            JsonObject u = r.user() != null ? r.user() : r.st.user(r.i("userId"));
            if (u != null) {
                u.addProperty("t1", model);
                u.addProperty("t2", dates);
                if (model.equals("2")) {
                    u.addProperty("babyName", r.s("babyName"));
                    u.addProperty("babyGender", r.s("babyGender"));
                }
            }
            r.setCookies.add("model=" + model);
            r.setCookies.add("dates=" + dates);
            return ok("切换成功");
        });
    }
}
