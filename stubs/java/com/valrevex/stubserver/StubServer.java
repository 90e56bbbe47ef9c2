// Stand-in for the app's server (not available): serves every ApiService call from in-memory state on localhost.
package com.valrevex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every POST path is an ApiService method name; form or multipart fields in, {"success","description","biz"} out.
 * SMS codes are not sent: each one is printed and kept in {@link #log()} as "SMS to MOBILE: code CODE".
 * GET files/NAME returns an uploaded file; GET zhima?key=K is the Zhima authorisation page zhimaAuth hands out.
 */
public class StubServer {

    private static final int AWAITING_CARD = 1, REPAYABLE = 2, REPAY_CHECKING = 3, REPAID = 4;
    private static final String[] LOAN_STATE = {"", "待绑卡", "待还款", "还款处理中", "已还款"};

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Account> zhimaKeys = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int lastId;

    static class Account {
        String mobile, password, device, clientInfo, displayName, avatar = "", token;
        int zm, sm, sj, jj, yh;
        String name, idcard, alipay, bank, bankno, cardMobile, contact;
        String phoneTask, phoneCode, phoneMobile;
        Map<String, String> realName = new HashMap<>();
        Map<String, Payment> payments = new HashMap<>();
        Map<String, Integer> visits = new HashMap<>();
        List<Loan> loans = new ArrayList<>();
        List<Msg> msgs = new ArrayList<>();
        List<Map<String, String>> feedback = new ArrayList<>();
    }

    static class Loan {
        int id, status;
        String orderno, created_at, loanamount, loanterm, interest, counterfee, auditfee, loanmoney, repaymentdate;
        String clientInfo, repayProof;
    }

    static class Msg {
        int id, is_read, audit;
        String desc, content, created_at, orderno;
    }

    static class Payment {
        String code, bankno;
        Loan loan;
    }

    static class Refused extends RuntimeException {
        Refused(String description) {
            super(description);
        }
    }

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] in = readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                out = files.get(path.substring(6));
                type = "application/octet-stream";
            } else if (path.equals("zhima")) {
                out = zhimaPage(ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Object reply;
                try {
                    reply = route(path, parse(ex.getRequestHeaders().getFirst("Content-Type"), in));
                } catch (Refused e) {
                    reply = reply(false, e.getMessage(), null);
                } catch (RuntimeException e) {
                    status = 500;
                    reply = reply(false, "服务器错误：" + e, null);
                }
                if (reply == null) {
                    status = 404;
                    reply = reply(false, "没有这个接口：" + path, null);
                }
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(String path, Map<String, String> f) {
        switch (path) {
            case "sendVerifyCode":
                check(isMobile(f.get("mobile")), "手机号格式不正确");
                smsCodes.put(f.get("mobile"), sms(f.get("mobile")));
                return ok("验证码已发送", null);
            case "checkVerifyCode":
                checkCode(f.get("mobile"), f.get("code"));
                return ok("验证码正确", null);
            case "register": {
                String mobile = f.get("mobile");
                check(isMobile(mobile), "手机号格式不正确");
                check(!accounts.containsKey(mobile), "该手机号已注册，请直接登录");
                checkPassword(f.get("password"));
                checkCode(mobile, f.get("code"));
                smsCodes.remove(mobile);
                Account a = new Account();
                a.mobile = mobile;
                a.password = f.get("password");
                a.clientInfo = f.get("client_info");
                a.displayName = mobile.substring(0, 3) + "****" + mobile.substring(7);
                accounts.put(mobile, a);
                return ok("注册成功", null);
            }
            case "login": {
                Account a = accounts.get(f.get("mobile"));
                check(a != null, "该手机号未注册");
                check(a.password.equals(f.get("password")), "手机号或密码错误");
                // Earlier tokens stay valid: at each start the app logs in again while its first calls carry the stored token.
                a.token = randomString(32);
                a.device = f.get("device");
                tokens.put(a.token, a);
                return ok("登录成功", map("token", a.token));
            }
            case "modifyPassword": {
                Account a = accounts.get(f.get("mobile"));
                check(a != null, "该手机号未注册");
                checkPassword(f.get("password"));
                checkCode(a.mobile, f.get("code"));
                smsCodes.remove(a.mobile);
                a.password = f.get("password");
                return ok("密码修改成功", null);
            }
        }
        Account a = tokens.get(f.get("token"));
        check(a != null, "登录已失效，请重新登录");
        Loan loan = a.loans.isEmpty() ? null : a.loans.get(a.loans.size() - 1);
        switch (path) {
            case "getUserInfo":
                return ok("", user(a));
            case "modifyNickName":
                check(!blank(f.get("display_name")), "昵称不能为空");
                a.displayName = f.get("display_name").trim();
                return ok("修改成功", user(a));
            case "uploadFile":
                check(f.containsKey("file"), "请选择头像图片");
                a.avatar = url() + "files/" + f.get("file");
                return ok("头像已更新", user(a));
            case "getMyInfo": {
                int steps = a.zm + a.sm + (a.sj > 0 ? 1 : 0) + a.jj + a.yh;
                return ok("", map("display_name", a.displayName, "mobile", a.mobile, "avatar", a.avatar,
                        "percent", steps * 20, "desc", loan == null ? "暂无借款" : LOAN_STATE[loan.status],
                        "orderno", loan == null ? "" : loan.orderno));
            }
            case "getReadMessageStatus": {
                int read = 1;
                for (Msg m : a.msgs) {
                    read = Math.min(read, m.is_read);
                }
                return ok("", map("is_read", read));
            }
            case "getMessages": {
                int page = Math.max(1, toInt(f.get("page"), 1)), size = Math.max(1, toInt(f.get("pagesize"), 20));
                List<Msg> newest = new ArrayList<>(a.msgs);
                Collections.reverse(newest);
                int from = Math.min(newest.size(), (page - 1) * size);
                return ok("", new ArrayList<>(newest.subList(from, Math.min(newest.size(), from + size))));
            }
            case "bindCard":
                check(markRead(a, f.get("message_id")), "消息不存在");
                return ok("", null);
            case "getDialogInfo":
                if (loan != null && loan.status == AWAITING_CARD) {
                    return ok("", map("desc", "您的借款" + loan.orderno + "已提交，请绑定银行卡以便放款", "order_status", "2"));
                } else if (loan != null && loan.status == REPAYABLE) {
                    return ok("", map("desc", "您有一笔借款待还款，应还" + due(loan) + "元，还款日" + loan.repaymentdate,
                            "order_status", "4"));
                }
                return ok("", map("desc", "", "order_status", ""));
            case "calculateMoney":
                return ok("", quote(f.get("loanamount"), f.get("loanterm")));
            case "submitLoan": {
                check(loan == null || loan.status == REPAID, "您有一笔未完成的借款");
                check(toInt(f.get("loanamount"), 0) > 0 && toInt(f.get("loanterm"), 0) > 0 && toDouble(f.get("loanmoney")) > 0
                        && f.get("repaymentdate") != null, "借款信息不完整");
                Loan l = new Loan();
                l.id = ++lastId;
                l.orderno = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format(Locale.CHINA, "%06d", l.id);
                l.created_at = now();
                l.loanamount = f.get("loanamount");
                l.loanterm = f.get("loanterm");
                l.interest = f.get("interest");
                l.counterfee = f.get("counterfee");
                l.auditfee = f.get("auditfee");
                l.loanmoney = f.get("loanmoney");
                l.repaymentdate = f.get("repaymentdate");
                l.clientInfo = f.get("client_info");
                a.loans.add(l);
                if (a.yh == 1) {
                    disburse(a, l);
                } else {
                    l.status = AWAITING_CARD;
                    message(a, l, 3, "借款申请已提交", "您的借款申请" + l.orderno + "已提交，请绑定银行卡以便放款。");
                }
                return ok("借款申请已提交", null);
            }
            case "getLoanDetail": {
                Loan l = find(a, f.get("orderno"));
                markRead(a, f.get("message_id"));
                return ok("", map("order_status", l.status, "orderno", l.orderno, "loanamount", l.loanamount, "loanterm", l.loanterm,
                        "interest", l.interest, "counterfee", l.counterfee, "auditfee", l.auditfee, "loanmoney", l.loanmoney,
                        "repaymentdate", l.repaymentdate, "lateday", "" + lateDays(l), "latefee", lateFee(l)));
            }
            case "getLoanProgress": {
                Loan l = find(a, f.get("orderno"));
                markRead(a, f.get("message_id"));
                List<Object> steps = new ArrayList<>();
                steps.add(map("desc", "提交借款申请", "done", true));
                steps.add(map("desc", "绑定银行卡", "done", l.status >= REPAYABLE));
                steps.add(map("desc", "审核通过", "done", l.status >= REPAYABLE));
                steps.add(map("desc", "放款成功", "done", l.status >= REPAYABLE));
                steps.add(map("desc", "还款完成", "done", l.status == REPAID));
                return ok("", map("loanterm", l.loanterm, "loanamount", l.loanamount, "steps", steps));
            }
            case "getLoanRecord": {
                List<Object> records = new ArrayList<>();
                for (Loan l : a.loans) {
                    int audit = l.status == AWAITING_CARD ? 3 : l.status == REPAID ? 2 : 1;
                    records.add(0, map("id", l.id, "created_at", l.created_at, "loanamount", l.loanamount,
                            "desc", LOAN_STATE[l.status], "orderno", l.orderno, "audit", audit));
                }
                return ok("", records);
            }
            case "getRepayStatus": {
                if (loan == null) {
                    return ok("", map("feedback", 5, "desc", "暂无借款"));
                }
                int[] feedback = {0, 2, 1, 3, 4};
                return ok("", map("orderno", loan.orderno, "desc", LOAN_STATE[loan.status], "feedback", feedback[loan.status],
                        "loanmoney", due(loan), "repaymentdate", loan.repaymentdate));
            }
            case "getRepayInfo":
                checkRepayable(loan);
                return ok("", map("loanmoney", due(loan), "bank", a.bank, "bankno", a.bankno, "mobile", a.cardMobile));
            case "getNewCardCode": {
                checkRepayable(loan);
                check(!blank(f.get("bankno")), "请输入银行卡号");
                check(isMobile(f.get("mobile")), "手机号格式不正确");
                check(Math.abs(toDouble(f.get("loanmoney")) - toDouble(due(loan))) < 0.01, "还款金额与应还金额不符");
                Payment p = new Payment();
                p.code = sms(f.get("mobile"));
                p.bankno = f.get("bankno");
                p.loan = loan;
                String businessNo = "BF" + randomString(12);
                a.payments.put(businessNo, p);
                return ok("验证码已发送", map("business_no", businessNo));
            }
            case "repayMoney": {
                Payment p = a.payments.get(f.get("business_no"));
                check(p != null, "请先获取验证码");
                check(p.bankno.equals(f.get("bankno")), "银行卡与验证码不匹配");
                check(p.code.equals(f.get("code")), "验证码错误");
                checkRepayable(p.loan);
                a.payments.remove(f.get("business_no"));
                message(a, p.loan, 2, "还款成功", "您的借款" + p.loan.orderno + "已还款" + due(p.loan) + "元。");
                p.loan.status = REPAID;
                return ok("还款成功", null);
            }
            case "submitRepay": {
                check(loan != null && loan.orderno.equals(f.get("orderno")), "订单不存在");
                checkRepayable(loan);
                check(f.containsKey("file"), "请上传还款凭证");
                loan.repayProof = f.get("file");
                loan.status = REPAY_CHECKING;
                return ok("还款凭证已提交", null);
            }
            case "getBankCards":
                return ok("", a.yh == 1 ? map("bank", a.bank, "bankno", a.bankno) : map("bank", "", "bankno", "0"));
            case "bindBankCard":
                check(f.get("bankno") != null && f.get("bankno").matches("\\d{12,19}"), "银行卡号格式不正确");
                check(!blank(f.get("bank")), "请选择银行");
                check(isMobile(f.get("mobile")), "手机号格式不正确");
                a.bank = f.get("bank");
                a.bankno = f.get("bankno");
                a.cardMobile = f.get("mobile");
                a.yh = 1;
                if (loan != null && loan.status == AWAITING_CARD) {
                    disburse(a, loan);
                }
                return ok("绑定成功", null);
            case "requestBankNumbers":
            case "getAuthCode": {
                String key = path + ":" + f.get("type") + ":" + f.get("name");
                a.visits.put(key, a.visits.getOrDefault(key, 0) + 1);
                return ok("", null);
            }
            case "zhimaAuth": {
                check(!blank(f.get("name")) && !blank(f.get("idcard")), "请填写姓名和身份证号");
                a.name = f.get("name");
                a.idcard = f.get("idcard");
                String key = randomString(24);
                zhimaKeys.put(key, a);
                return ok("", map("zmurl", url() + "zhima?key=" + key));
            }
            case "uploadAuth":
            case "uploadLiveAuth":
                for (String part : new String[]{"name", "id_card_number", "image_best", "image_idcard_front", "image_idcard_back"}) {
                    check(!blank(f.get(part)), "认证资料不完整：" + part);
                }
                check(!"1".equals(f.get("id_attacked")), "身份证照片不合规，请重新认证");
                check(toDouble(f.get("confidence")) >= 60, "人脸比对未通过，请重新认证");
                a.realName.putAll(f);
                a.realName.remove("token");
                a.name = f.get("name");
                a.idcard = f.get("id_card_number");
                a.sm = 1;
                return ok("实名认证成功", null);
            case "requestPhoneCode":
                if (a.sj == 1) {
                    return ok("手机号已认证", map("status", 2007, "task_id", a.phoneTask));
                }
                check(a.mobile.equals(f.get("mobile")), "请使用注册手机号认证");
                check(!blank(f.get("password")), "请输入服务密码");
                a.phoneTask = randomString(16);
                a.phoneMobile = a.mobile;
                a.phoneCode = sms(a.mobile);
                return ok("验证码已发送", map("status", 2001, "task_id", a.phoneTask));
            case "submitPhoneCode":
                check(a.phoneTask != null && a.phoneTask.equals(f.get("task_id")), "请重新获取验证码");
                check(a.phoneCode.equals(f.get("code")), "验证码错误");
                a.sj = 1;
                return ok("手机认证成功", map("status", 2007, "task_id", a.phoneTask));
            case "bindPhone":
                check(a.phoneCode != null && a.phoneMobile.equals(f.get("mobile")), "请先获取验证码");
                check(a.phoneCode.equals(f.get("code")), "验证码错误");
                a.name = f.get("name");
                a.idcard = f.get("idcard");
                a.sj = 1;
                return ok("绑定手机号成功", map("status", 200, "task_id", a.phoneTask));
            case "bindAccount":
                check(!blank(f.get("alipay")), "请填写支付宝账号");
                a.alipay = f.get("alipay");
                return ok("绑定成功", null);
            case "bindCredential":
                check(!blank(f.get("name")) && !blank(f.get("idcard")), "请填写姓名和身份证号");
                a.name = f.get("name");
                a.idcard = f.get("idcard");
                return ok("绑定成功", null);
            case "submitContacts":
                check(!blank(f.get("name")) && !blank(f.get("mobile")) && !blank(f.get("relation")), "请填写紧急联系人");
                a.contact = f.get("relation") + " " + f.get("name") + " " + f.get("mobile");
                a.jj = 1;
                return ok("提交成功", null);
            case "submitFeedback": {
                check(!blank(f.get("content")), "反馈内容不能为空");
                Map<String, String> kept = new LinkedHashMap<>(f);
                kept.remove("token");
                a.feedback.add(kept);
                add("Feedback from " + a.mobile + ": " + kept);
                return ok("提交成功", null);
            }
        }
        return null;
    }

    // Fees are taken when the money is paid out; the full amount is repaid on the repayment date.
    private Map<String, Object> quote(String amountText, String termText) {
        int amount = toInt(amountText, 0), days = toInt(termText, 0);
        check(amount >= 500 && amount <= 1000 && amount % 100 == 0, "借款金额须为500-1000元，以100元为单位");
        check(days == 7 || days == 14, "借款期限只能是7天或14天");
        BigDecimal a = BigDecimal.valueOf(amount);
        BigDecimal interest = a.multiply(new BigDecimal("0.0005")).multiply(BigDecimal.valueOf(days));
        BigDecimal counterfee = a.multiply(new BigDecimal("0.03"));
        BigDecimal auditfee = a.multiply(new BigDecimal("0.02"));
        BigDecimal fees = interest.add(counterfee).add(auditfee);
        return map("interest", money(interest), "counterfee", money(counterfee), "auditfee", money(auditfee),
                "jkfy", money(fees), "sjmoney", money(a.subtract(fees)), "loanamount", "" + amount, "loanmoney", "" + amount,
                "loanterm", "" + days, "envelope", "0", "envelope_id", "",
                "repaymentdate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + days * 86400000L)));
    }

    private static Loan find(Account a, String orderno) {
        for (Loan l : a.loans) {
            if (l.orderno.equals(orderno)) {
                return l;
            }
        }
        throw new Refused("订单不存在");
    }

    // An unpaid loan past its repayment date owes 1% of the amount per day on top.
    private static int lateDays(Loan l) {
        try {
            long dueDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(l.repaymentdate).getTime();
            return l.status == REPAID ? 0 : (int) Math.max(0, (System.currentTimeMillis() - dueDay) / 86400000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String lateFee(Loan l) {
        return money(new BigDecimal(l.loanamount).multiply(new BigDecimal("0.01")).multiply(BigDecimal.valueOf(lateDays(l))));
    }

    private static String due(Loan l) {
        return money(new BigDecimal(l.loanmoney).add(new BigDecimal(lateFee(l))));
    }

    private void disburse(Account a, Loan loan) {
        loan.status = REPAYABLE;
        message(a, loan, 1, "放款成功", "您的借款" + loan.orderno + "已放款至尾号" + a.bankno.substring(a.bankno.length() - 4)
                + "的银行卡，请于" + loan.repaymentdate + "前还款" + loan.loanmoney + "元。");
    }

    private void message(Account a, Loan loan, int audit, String title, String content) {
        Msg m = new Msg();
        m.id = ++lastId;
        m.audit = audit;
        m.desc = title;
        m.content = content;
        m.created_at = now();
        m.orderno = loan.orderno;
        a.msgs.add(m);
    }

    private boolean markRead(Account a, String id) {
        for (Msg m : a.msgs) {
            if (("" + m.id).equals(id)) {
                m.is_read = 1;
                return true;
            }
        }
        return false;
    }

    private String zhimaPage(String query) {
        Account a = query != null && query.startsWith("key=") ? zhimaKeys.get(query.substring(4)) : null;
        if (a == null) {
            return "<html><body><p>授权链接无效</p></body></html>";
        }
        a.zm = 1;
        return "<html><body><p>芝麻信用授权成功</p>"
                + "<script>if (window.android) { window.android.jumpToOCRActivity(); }</script></body></html>";
    }

    private Map<String, Object> user(Account a) {
        return map("mobile", a.mobile, "display_name", a.displayName, "avatar", a.avatar,
                "zm", a.zm, "sm", a.sm, "sj", a.sj, "jj", a.jj, "yh", a.yh);
    }

    private void checkCode(String mobile, String code) {
        check(smsCodes.containsKey(mobile), "请先获取验证码");
        check(smsCodes.get(mobile).equals(code), "验证码错误");
    }

    private void checkPassword(String password) {
        check(password != null && password.length() >= 6 && password.length() <= 12, "密码长度须为6-12位");
    }

    private void checkRepayable(Loan loan) {
        check(loan != null && (loan.status == REPAYABLE || loan.status == REPAY_CHECKING), "暂无待还款订单");
    }

    private static void check(boolean ok, String description) {
        if (!ok) {
            throw new Refused(description);
        }
    }

    private String sms(String mobile) {
        String code = String.format(Locale.CHINA, "%06d", random.nextInt(1000000));
        add("SMS to " + mobile + ": code " + code);
        return code;
    }

    private void add(String line) {
        System.out.println("[StubServer] " + line);
        log.add(line);
    }

    private static Map<String, Object> ok(String description, Object biz) {
        return reply(true, description, biz);
    }

    private static Map<String, Object> reply(boolean success, String description, Object biz) {
        return map("success", success, "description", description, "biz", biz);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private String randomString(int length) {
        StringBuilder s = new StringBuilder();
        while (s.length() < length) {
            s.append(Character.forDigit(random.nextInt(36), 36));
        }
        return s.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // Form fields by name; a multipart file part becomes the name it is stored under (see files/NAME).
    private Map<String, String> parse(String contentType, byte[] body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (contentType != null && contentType.startsWith("multipart/")) {
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            int at = raw.indexOf(delimiter);
            while (at >= 0 && !raw.startsWith("--", at + delimiter.length())) {
                int next = raw.indexOf(delimiter, at + delimiter.length());
                if (next < 0) {
                    break;
                }
                String part = raw.substring(at + delimiter.length() + 2, next - 2);
                int split = part.indexOf("\r\n\r\n");
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    if (file.find()) {
                        String stored = (++lastId) + "-" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                        files.put(stored, content.getBytes(StandardCharsets.ISO_8859_1));
                        fields.put(name.group(1), stored);
                    } else {
                        fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
                at = next;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
