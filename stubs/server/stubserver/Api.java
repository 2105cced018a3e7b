/*
 * Holds in memory the whole state of a live-streaming backend: accounts, rooms, sessions, room
 * tokens, SMS codes, orders, uploads, runway messages and gift history, loaded from seed JSON by
 * the constructor. A request enters through call, which checks the action name and the signature,
 * lets dispatch switch on the action string, and wraps the result, or the code and message of any
 * ApiError, with envelope. ChatServer calls join, leave and chat for the websocket side, and
 * actions push frames to one room or to every client through the chat field, which must be set
 * before any action that enters a room or broadcasts. Every entry point is synchronized, so the
 * plain maps and lists are only touched under this object's lock, and the private helpers rely on
 * running inside it. Day-based rules read today(), which setToday can pin to a fixed date.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

import stubserver.Model.Code;
import stubserver.Model.Coupon;
import stubserver.Model.Fan;
import stubserver.Model.Gift;
import stubserver.Model.Order;
import stubserver.Model.Pkg;
import stubserver.Model.Program;
import stubserver.Model.User;

/** The actions of index.php?r=api/index (server.md §2), done on the in-memory state. */
class Api {

    /**
     * Thrown by any check inside dispatch or its helpers and turned by call into an envelope with
     * this code and the message. Nothing is rolled back, so state changed before the throw stays;
     * this is why the actions run their checks before they mutate anything.
     */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Gson fills these fields by name from the seed JSON; the untyped maps and lists keep the JSON
     * as nested maps, lists, strings and numbers, and the users and programs lists become the
     * starting state in the constructor.
     */
    static class Seed {
        long newUserCoin, broadcastPrice, mendPrice, weekReward;
        int freeBroadcasts;
        List<User> users;
        List<Program> programs;
        List<Map<String, Object>> channels, banners, giftTypes, bagGifts, exploreGifts, rechargeRules,
                rechargeChannels, goodsChannels, guardPrices, loveTeamPrices, tasks, syntheses, luckGifts, giftEffects, giftHistory;
        Map<String, Object> exploreGift, explorePrice, vip, greenCard, roomActivity, html, upgrade;
        List<Long> signRewards;
        List<Integer> weekStarGifts;
    }

    /**
     * With LONG_OR_DOUBLE, integral numbers inside untyped maps come back as Long instead of
     * Gson's default Double; debrisOf and withBase rely on that, and num() still accepts either
     * kind.
     */
    private static final Gson SEED_GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    /**
     * Unseeded and unpredictable, used for session ids, room tokens, SMS codes and payment nonces,
     * unlike the seeded random below.
     */
    private static final SecureRandom SECURE = new SecureRandom();

    final StubServer server;
    ChatServer chat;
    final Seed seed;
    /**
     * Insertion order (seed order, then new accounts by id) is kept, so listings that filter or
     * stably sort these values come out the same from run to run.
     */
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Program> programs = new LinkedHashMap<>();
    /**
     * Session id to user id; a user may hold several sessions, since each login adds one and
     * logout removes only the one it was called with.
     */
    private final Map<String, Integer> sessions = new HashMap<>();
    /**
     * Room token to {userId, programId}, with userId 0 for a visitor; enterRoom adds an entry,
     * join checks it, and no code here removes one.
     */
    private final Map<String, int[]> tokens = new HashMap<>();
    /**
     * Mobile number to its latest code; sending again replaces the older code, and checkCode
     * removes it when told to consume it.
     */
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /**
     * Uploaded avatars under the name modifyAvatar gives them, read back through file().
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Every runway message sent stays here; activeRunway picks those still inside their display
     * window.
     */
    private final List<Map<String, Object>> runway = new ArrayList<>();
    /**
     * Gift history that the rank actions filter by date: entries built from the seed in the
     * constructor, then one more for each sendGift.
     */
    private final List<Gift> gifts = new ArrayList<>();
    /**
     * Fixed seed 7, so the shuffle in randomAnchor and the explore draws repeat across runs when
     * the calls come in the same order.
     */
    private final Random random = new Random(7);
    private final LocalDateTime start = LocalDateTime.now().withNano(0);   // the seed's expiry days count from here
    private int nextUserId = 30001;
    private int nextOrder = 1;
    /**
     * goodsSn for packages made by debrisSynthetic, counting up from 5100.
     */
    private int nextPkg = 5100;
    /**
     * Id of the most recent order, read by lastOrderId() so it can be paid through payOrder.
     */
    private String lastOrderId;
    private LocalDate today;   // null: the machine's date

    Api(StubServer server, String seedJson) {
        this.server = server;
        seed = SEED_GSON.fromJson(seedJson, Seed.class);
        for (User u : seed.users) {
            // Seed passwords are plain text; hashing them here lets passwordUser compare them with
            // the password parameter as sent, the same way it compares accounts made later, which
            // store that parameter unchanged.
            u.password = StubServer.md5(u.password);
            users.put(u.userId, u);
        }
        for (Program p : seed.programs) programs.put(p.programId, p);
        for (Map<String, Object> h : seed.giftHistory) {
            // Each history entry is placed at noon of the current date minus its ISO-8601 period
            // "ago" (for example "P2D" gives noon two days back). The today field is still null at
            // this point, so the machine date is used even if setToday is called later. The
            // goodsId must name a gift in the catalogue, because giftRecord prices it.
            gifts.add(giftRecord(today().minus(Period.parse((String) h.get("ago"))).atTime(12, 0), (int) num(h.get("from")),
                    (int) num(h.get("to")), (int) num(h.get("programId")), (int) num(h.get("goodsId")), num(h.get("count"))));
        }
    }

    // ------------------------------------------------------------------ test API

    synchronized String lastSmsCode(String phone) {
        // Answers the code still stored for the number, even when its ten minutes are over, or
        // null once it was consumed or was never sent.
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /**
     * Plays the payment callback: an unknown or already paid order gives false and changes
     * nothing, so paying twice credits once. A recharge adds its coins and adds the paid amount to
     * recharged; the only other kind, made by recharge/goodsOrder, is the green card, which adds
     * halfRebateCoin when card days remain and rebateCoin otherwise, judged before the days are
     * extended.
     */
    synchronized boolean payOrder(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) return false;
        o.paid = true;
        User u = users.get(o.userId);
        if ("recharge".equals(o.kind)) {
            u.coin += o.coins;
            u.recharged += o.amount;
        } else {
            u.coin += num(seed.greenCard.get(u.greenCardDays > 0 ? "halfRebateCoin" : "rebateCoin"));
            u.greenCardDays += (int) num(seed.greenCard.get("days"));
        }
        return true;
    }

    synchronized void setToday(LocalDate day) {
        // Pins the date that day-based rules read; null goes back to the machine date. Expiry
        // dates built from start and LocalDateTime.now() do not follow it.
        today = day;
    }

    private LocalDate today() {
        return today != null ? today : LocalDate.now();
    }

    synchronized String lastOrderId() {
        return lastOrderId;
    }

    synchronized long coins(int userId) {
        return users.get(userId).coin;
    }

    synchronized void setPk(int programId, Map<String, Object> pk) {
        // The map is answered verbatim by room/getProgramPkInfo; null brings back the idle default
        // there.
        program(programId).pk = pk;
    }

    synchronized String deviceNumber(int userId) {
        return users.get(userId).deviceNumber;
    }

    synchronized Integer sessionUser(String sessionId) {
        return sessions.get(sessionId);
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ------------------------------------------------------------------ dispatch

    static Map<String, Object> envelope(int code, String msg, Object data) {
        // Every answer of call has this shape: code 200 with data on success, or the error code
        // and message with null data.
        return m("code", code, "msg", msg, "data", data);
    }

    /**
     * The action from the path must equal the action parameter; appkey must match, timestamp and
     * session_id must be present (their values are not checked), and sign must equal
     * StubServer.sign(p) ignoring case, where a missing sign becomes the text "null" and fails.
     * Only ApiError is turned into an envelope; any other runtime exception leaves this method.
     */
    synchronized Map<String, Object> call(String action, Map<String, String> p, byte[] file) {
        try {
            if (action == null || !action.equals(p.get("action"))) throw err(-1, "action missing");
            if (!StubServer.APP_KEY.equals(p.get("appkey")) || !p.containsKey("timestamp") || !p.containsKey("session_id")
                    || !StubServer.sign(p).equalsIgnoreCase(String.valueOf(p.get("sign")))) {
                throw err(-1001, "签名错误");
            }
            return envelope(200, "ok", dispatch(action, p, file));
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    /**
     * me is resolved once from session_id and is null for an unknown or missing session. Actions
     * that need an account pass it through need(), which throws -100, while read-only actions also
     * answer logged-out callers. Each case returns only the data part of the envelope.
     */
    private Object dispatch(String action, Map<String, String> p, byte[] file) {
        User me = sessionUser(p);
        switch (action) {
            // account
            case "user/checkLogin": return m("isLogin", me != null && !"VISITOR".equals(me.userType) ? 1 : 0);
            // A new visitor account is created on every call, even for a known deviceNumber, and
            // logged in; checkLogin treats such sessions as not logged in.
            case "user/loginVisitor": {
                User u = newUser("游客", "", "");
                u.userType = "VISITOR";
                u.deviceNumber = s(p, "deviceNumber");
                return login(u);
            }
            // && binds tighter than ||, so the username matches either a non-empty mobile or the
            // decimal user id, e.g. "30001" finds the account with id 30001; passwordUser then
            // takes the first candidate whose password fits.
            case "user/login": return login(passwordUser(users.values().stream().filter(u -> !u.mobile.isEmpty()
                    && u.mobile.equals(s(p, "username")) || String.valueOf(u.userId).equals(s(p, "username"))), p));
            case "user/loginBySW": return login(passwordUser(users.values().stream()
                    .filter(u -> !u.swAccount.isEmpty() && u.swAccount.equals(s(p, "username"))), p));
            // Only the number's form is checked here, not whether it is already registered;
            // regByMobile checks that.
            case "user/sendCodeForRegister": return sms(mobile(p, "mobileNumber"));
            case "user/sendCodeForForgetPassword": {
                // Unlike the register code, this one is refused for a number that no account
                // holds.
                if (byMobile(mobile(p, "mobileNumber")) == null) throw err(-1, "该手机号未注册");
                return sms(s(p, "mobileNumber"));
            }
            // Checks without consuming, so the same code still passes the consuming check in
            // user/updatePassword afterwards.
            case "user/checkMobileCodeForgetPassword": checkCode(s(p, "mobileNumber"), s(p, "code"), false); return m();
            // The code is consumed only when the number belongs to an account. For a new number it
            // stays valid and the answer is an unsaved User with an empty session id and isFirst
            // 1, so the client can go on to regByMobile with the same code.
            case "user/quickLogin": {
                String mobile = mobile(p, "mobileNumber");
                User u = byMobile(mobile);
                checkCode(mobile, s(p, "code"), u != null);
                if (u == null) {
                    User n = new User();
                    n.mobile = mobile;
                    Map<String, Object> a = account(n, "");
                    a.put("isFirst", 1);
                    return a;
                }
                Map<String, Object> a = login(u);
                a.put("isFirst", 0);
                return a;
            }
            case "user/regByMobile": {
                String mobile = mobile(p, "mobileNumber");
                // Checks run in this order: number taken, empty password, then the code, which is
                // consumed only once the other two pass.
                if (byMobile(mobile) != null) throw err(-1, "该手机号已注册");
                if (s(p, "password").isEmpty()) throw err(-1, "请设置密码");
                checkCode(mobile, s(p, "code"), true);
                return login(newUser("蝌蚪", mobile, s(p, "password")));
            }
            case "user/updatePassword": {
                User u = byMobile(s(p, "mobile"));
                if (u == null) throw err(-1, "该手机号未注册");
                if (s(p, "password").isEmpty()) throw err(-1, "请设置密码");
                checkCode(u.mobile, s(p, "code"), true);
                // The password is stored as sent, matching how passwordUser compares it.
                u.password = s(p, "password");
                return "ok";
            }
            case "user/openLogin": {
                String type = s(p, "type");
                // weChat uses the code parameter as its id; qq needs a non-empty accessToken and
                // uses openId. The account is keyed "type:id", e.g. "qq:abc", and the first login
                // with a new key creates the user; an empty id (no token, unknown type) fails.
                String id = "weChat".equals(type) ? s(p, "code") : "qq".equals(type) && !s(p, "accessToken").isEmpty() ? s(p, "openId") : "";
                if (id.isEmpty()) throw err(-1, "授权失败");
                String openId = type + ":" + id;
                User u = users.values().stream().filter(x -> openId.equals(x.openId)).findFirst().orElse(null);
                if (u == null) {
                    u = newUser("weChat".equals(type) ? "微信用户" : "QQ用户", "", "");
                    u.openId = openId;
                }
                return login(u);
            }
            case "user/bindDevice": need(me).deviceNumber = s(p, "deviceNumer"); return "ok";
            // Ends only this session; other sessions of the same user stay valid.
            case "user/logout": need(me); sessions.remove(p.get("session_id")); return m("isLogout", 1);
            case "user/getUserInfo": return account(need(me), p.get("session_id"));
            // Seed parts that hold "{base}" go through withBase so their links point at this
            // server.
            case "common/getHtml": return withBase(seed.html);
            case "version/version": return withBase(seed.upgrade);
            // home
            case "program/getChannelList": return m("list", seed.channels);
            // hot is a flag of the seed programs; live() has already ordered them by online count.
            case "program/getHotProgramList": return m("bannerList", m("shuffling", withBase(seed.banners)),
                    "liveList", infos(live().stream().filter(x -> x.hot)));
            case "program/allLive": return m("list", page(infos(live().stream()), p, 10));
            case "program/randomAnchor": {
                // Rooms the caller follows are left out when logged in; the shuffle uses the
                // seeded random and at most six are returned.
                List<Program> l = live().stream().filter(x -> me == null || !me.follows.contains(x.programId))
                        .collect(Collectors.toList());
                Collections.shuffle(l, random);
                return m("list", infos(l.stream().limit(6)));
            }
            case "program/getMyPrograms": {
                // nowLive "true" keeps only live rooms (status 1); totalCount counts the filtered
                // list before paging, with a default page size of 60.
                List<Map<String, Object>> l = infos(need(me).follows.stream().map(programs::get)
                        .filter(x -> !"true".equals(s(p, "nowLive")) || x.status == 1));
                return m("list", page(l, p, 60), "totalCount", l.size());
            }
            // history is ordered most recent first, since enterRoom moves each entered room to the
            // front.
            case "user/watchRecord": return m("list", page(infos(need(me).history.stream().map(programs::get)), p, 10));
            case "user/searchHot": return m("list", live().stream().limit(5).map(x -> m("programId", x.programId,
                    "anchorId", x.anchorId, "nickname", anchor(x).nickname, "icon", img(anchor(x).avatar)))
                    .collect(Collectors.toList()));
            case "user/searchAnchor": {
                // The keyword is trimmed and required; it matches part of the anchor's nickname,
                // or exactly the anchor id or the program id, and offline rooms are included.
                String k = s(p, "keyword").trim();
                if (k.isEmpty()) throw err(-1, "请输入关键字");
                return m("list", programs.values().stream().filter(x -> anchor(x).nickname.contains(k)
                        || String.valueOf(x.anchorId).equals(k) || String.valueOf(x.programId).equals(k))
                        .map(x -> m("anchorId", x.anchorId, "programId", x.programId, "nickname", anchor(x).nickname,
                                "avatar", img(anchor(x).avatar), "anchorLevelValue", anchor(x).anchorLevel, "status", x.status))
                        .collect(Collectors.toList()));
            }
            // live room
            case "program/getProgramDetail": {
                // With type "anchorId" the programId parameter holds an anchor id, and the first
                // room of that anchor is used.
                Program pr = "anchorId".equals(s(p, "type")) ? programs.values().stream()
                        .filter(x -> x.anchorId == i(p, "programId")).findFirst().orElseThrow(() -> err(-1, "直播间不存在"))
                        : program(i(p, "programId"));
                User a = anchor(pr);
                return m("programId", pr.programId, "programTitle", pr.programTitle, "programStatus", pr.status,
                        "openLoveTeam", pr.openLoveTeam, "cover", img(pr.cover), "onlineNum", online(pr),
                        "ownerAnchor", m("anchorId", a.userId, "nickname", a.nickname, "avatar", img(a.avatar),
                                "anchorPlatformType", "", "levelList", levels(a)), "streamInfo", stream(pr));
            }
            case "room/checkEnterRoom": return enterRoom(me, program(i(p, "programId")), p);
            case "room/getEnterUserInfo": {
                // The room id is checked before login, so a bad id reports the missing room even
                // to a logged-out caller.
                Program pr = program(i(p, "programId"));
                need(me);
                return m("isSubs", me.follows.contains(pr.programId) ? 1 : 0, "muted", pr.muted.contains(me.userId),
                        "identity", identity(pr, me.userId), "isVip", me.vipDays > 0 ? 1 : 0,
                        "isGuard", guarded(pr, me.userId) ? 1 : 0, "levelList", levels(me));
            }
            case "room/getUserList": {
                Program pr = program(i(p, "programId"));
                // Only viewers are paged (page and count, default 20); guards and managers come
                // whole, and only guards whose expiry is still ahead are listed.
                List<Map<String, Object>> viewers = pr.viewers.stream().map(id -> roomUser(pr, users.get(id)))
                        .collect(Collectors.toList());
                List<Map<String, Object>> guards = pr.guards.keySet().stream().filter(id -> guarded(pr, id)).map(id -> {
                    Map<String, Object> u = roomUser(pr, users.get(id));
                    u.put("isOnline", pr.viewers.contains(id) ? 1 : 0);
                    return u;
                }).collect(Collectors.toList());
                List<Map<String, Object>> managers = pr.managers.stream().map(id -> roomUser(pr, users.get(id)))
                        .collect(Collectors.toList());
                int count = i(p, "count", 20);
                return m("total", online(pr), "viewer", page(viewers, i(p, "page", 1), count), "guard", guards,
                        "guardCount", guards.size(), "manager", managers, "managerCount", managers.size());
            }
            case "user/guardSelfList": {
                Program pr = program(i(p, "programId"));
                List<Map<String, Object>> l = pr.guards.keySet().stream().filter(id -> guarded(pr, id)).map(id -> {
                    User u = users.get(id);
                    // The copy leaves the list from levels() intact while the order is reversed to
                    // anchor, royal, user.
                    List<Object> lv = new ArrayList<>(levels(u));
                    Collections.reverse(lv);
                    // surplusDay is the expiry epoch day minus today's, e.g. an expiry ten days
                    // ahead gives 10.
                    return m("userId", id, "nickname", u.nickname, "avatar", img(u.avatar),
                            "surplusDay", pr.guards.get(id) - today().toEpochDay(), "prettyNum", u.prettyNum,
                            "levelList", lv, "badgeList", new ArrayList<>());
                }).collect(Collectors.toList());
                return m("totalCount", l.size(), "list", page(l, p, 10));
            }
            case "rank/roomRank": {
                Program pr = program(i(p, "programId"));
                // rankType is used as the date window with preCycle 0, and gift values are summed
                // per sender for this room only; the highest sums come first, at most showNums
                // (default 10).
                Map<Integer, Long> contrib = giftsIn(s(p, "rankType"), 0).filter(x -> x.programId == pr.programId)
                        .collect(Collectors.groupingBy(x -> x.from, Collectors.summingLong(x -> x.value)));
                return m("list", contrib.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed())
                        .limit(i(p, "showNums", 10)).map(e -> {
                            User u = users.get(e.getKey());
                            return m("userId", u.userId, "avatar", img(u.avatar), "nickname", u.nickname,
                                    "level", u.userLevel(), "value", e.getValue());
                        }).collect(Collectors.toList()));
            }
            case "program/getChangeProgramList": return m("list", infos(live().stream().limit(i(p, "limit", 30))));
            // The lookup only validates the room id; the activity list is the same for every room.
            case "room/getActivityList": program(i(p, "programId")); return withBase(seed.roomActivity);
            // A pk set through setPk is returned as is; otherwise an idle answer with every status
            // F and zero scores.
            case "room/getProgramPkInfo": if (program(i(p, "programId")).pk != null) return program(i(p, "programId")).pk;
                return m("pkStatus", "F", "punishStatus", "F", "drawStatus", "F", "critStatus", "F", "pkLeftSeconds", 0,
                        "punishLeftSeconds", 0, "drawLeftSeconds", 0, "launchUserScore", 0, "pkUserScore", 0,
                        "launchUser", m(), "pkUser", m());
            case "program/getRunwayMsg": return m("list", activeRunway());
            case "program/getRunwayMax":
                // 0 when no runway message is active.
                return m("maxValue", activeRunway().stream().mapToLong(r -> (Long) r.get("runwayPoint")).max().orElse(0));
            case "room/getRoomSingleUser": {
                // No login needed; muted reports the mute of this room only.
                Program pr = program(i(p, "programId"));
                User u = user(i(p, "userId"));
                Map<String, Object> r = roomUser(pr, u);
                r.putAll(m("province", u.province, "city", u.city, "introduce", u.introduce, "userType", u.userType,
                        "muted", pr.muted.contains(u.userId)));
                return r;
            }
            case "user/addUserProgram": {
                // isAnchorId "1" means programId holds an anchor id. The room is told of the new
                // follower only when the follow is new, so repeated calls stay silent.
                Program pr = "1".equals(s(p, "isAnchorId")) ? programs.values().stream()
                        .filter(x -> x.anchorId == i(p, "programId")).findFirst().orElseThrow(() -> err(-1, "主播不存在"))
                        : program(i(p, "programId"));
                if (need(me).follows.add(pr.programId)) {
                    localroom(pr, "SubscribeProgram", m("userId", me.userId, "nickname", me.nickname));
                }
                return m();
            }
            case "user/removeUserProgram": need(me).follows.remove(i(p, "programId")); return m();
            case "consume/sendBroadcast": {
                Program pr = program(i(p, "programId"));
                String msg = s(p, "message").trim();
                if (msg.isEmpty()) throw err(-1, "内容不能为空");
                // The day's free broadcasts are used first and counted in the broadcast daily
                // counter; after that each one costs broadcastPrice through pay, which also raises
                // exp. The message goes to every connected client, not just this room.
                if (freeBroadcasts(need(me)) > 0) me.count(today(), "broadcast", 1);
                else pay(me, seed.broadcastPrice);
                chat.toAll(ChatServer.frame(1102, "0", "2", "broadcast", event("BROADCAST",
                        m("nickname", me.nickname, "message", msg, "programId", pr.programId))));
                return m("coin", me.coin, "chengPonit", me.exp);
            }
            case "user/getBoardcastNum": return m("count", freeBroadcasts(need(me)));
            // Feeds the daily speak counter that speak tasks and the love-team mission read.
            case "common/countSpeak": need(me).count(today(), "speak", 1); return "ok";
            case "room/setManagerCommon":
            case "room/removeManagerCommon": {
                Program pr = program(i(p, "programId"));
                User u = user(i(p, "userId"));
                // Only the anchor (identity 10) may change managers; setting notifies the room
                // only when the user was not yet a manager, and removing is silent.
                if (identity(pr, need(me).userId) != 10) throw err(-1, "只有主播可以设置管理员");
                if (action.equals("room/setManagerCommon")) {
                    if (pr.managers.add(u.userId)) localroom(pr, "SET_MANAGER", m("toUserNickname", u.nickname, "toUserId", u.userId));
                } else {
                    pr.managers.remove(u.userId);
                }
                return "ok";
            }
            case "room/userServerOperate": {
                Program pr = program(i(p, "programId"));
                User u = user(i(p, "userId"));
                int mine = identity(pr, need(me).userId);
                int theirs = identity(pr, u.userId);
                // The operator must be the anchor (10) or a manager (41); nobody may act on the
                // anchor, and a manager cannot act on another manager, while the anchor can.
                if (mine != 10 && mine != 41 || theirs == 10 || mine == 41 && theirs == 41) {
                    throw err(-1, "没有权限");
                }
                int sub;
                // sub is the code sent in frame 1107: 5 mute, 4 unmute, 8 kick. KICK also drops
                // the user from viewers and keeps them out of enterRoom, join and chat for this
                // room.
                switch (s(p, "operateType")) {
                    case "MUTE": pr.muted.add(u.userId); sub = 5; break;
                    case "CANCEL_MUTE": pr.muted.remove(u.userId); sub = 4; break;
                    case "KICK": pr.kicked.add(u.userId); pr.viewers.remove(u.userId); sub = 8; break;
                    default: throw err(-1, "operateType");
                }
                chat.toRoom(pr.programId, ChatServer.frame(1107, "0", "5", String.valueOf(me.userId), me.nickname,
                        String.valueOf(u.userId), u.nickname, sub));
                return "ok";
            }
            // The target must exist; enterRoom keeps anyone on an anchor's blacklist out of that
            // anchor's rooms.
            case "social/saveBlackList": need(me).blacklist.add(user(i(p, "blacklistUserId")).userId); return "ok";
            case "social/removeBlackList": need(me).blacklist.remove(i(p, "blacklistUserId")); return "ok";
            case "user/getBlackList": return m("list", need(me).blacklist.stream().map(id -> m("userId", id,
                    "nickname", users.get(id).nickname, "avatar", img(users.get(id).avatar))).collect(Collectors.toList()));
            // Only checks login and that the target exists; nothing is stored.
            case "social/report": need(me); user(i(p, "targetId")); return "ok";
            // gifts, mall, guard, vip, love team
            case "goods/getGiftList": {
                List<Object> tabs = new ArrayList<>(seed.giftTypes);
                List<Object> bag = new ArrayList<>();
                // bag maps a goodsId string to a count; entries at zero or naming no catalogue
                // gift are skipped, and a logged-out caller gets an empty bag tab, which is added
                // after the seed tabs.
                if (me != null) me.bag.forEach((id, n) -> {
                    Map<String, Object> g = gift(Integer.parseInt(id));
                    if (n > 0 && g != null) bag.add(m("goodsId", g.get("goodsId"), "goodsName", g.get("goodsName"),
                            "pic", g.get("pic"), "rent", 0, "count", n, "common", false));
                });
                tabs.add(m("goodsTypeName", "背包", "list", bag));
                return m("list", tabs);
            }
            case "consume/sendGift": return sendGift(need(me), p);
            case "consume/mallBuy": return mallBuy(need(me), p);
            case "mall/getGuardPrices": return m("list", seed.guardPrices);
            // Arguments are evaluated left to right, so need(me) throws before me.vipDays is read.
            case "user/getVipInfo": return m("isVip", need(me).vipDays > 0 ? 1 : 0, "surplusDay", me.vipDays,
                    "fee", seed.vip.get("fee"), "goodsId", seed.vip.get("goodsId"), "priceId", seed.vip.get("priceId"));
            case "mall/greenCardInfo": {
                // A copy, so the per-user fields put below never change the seed map.
                Map<String, Object> g = new LinkedHashMap<>(seed.greenCard);
                g.put("surplusDays", need(me).greenCardDays);
                // Integer halving: a price of 25 gives 12.
                if (me.greenCardDays > 0) g.put("curPrice", num(g.get("price")) / 2);   // 半价续费
                g.put("openDay", me.greenCardDays > 0 ? today().toString() : "");
                g.put("prettyNum", me.prettyNum > 0 ? String.valueOf(me.prettyNum) : "");
                return g;
            }
            case "room/getLoveTeamInfo": {
                Program pr = program(i(p, "programId"));
                Fan f = me == null ? null : pr.fans.get(me.userId);
                // teamId is the program id; loveTeamMissionProgress takes it back as teamId.
                return m("isJoin", f != null, "teamId", pr.programId, "teamName", pr.teamName,
                        "intimacy", f == null ? 0 : f.intimacy, "level", f == null ? 0 : f.level(),
                        "goodsList", seed.loveTeamPrices, "features", Arrays.asList(m("icon", img("love/1.png")),
                                m("icon", img("love/2.png")), m("icon", img("love/3.png"))));
            }
            case "room/joinLoveTeam": {
                Program pr = program(i(p, "programId"));
                // The price row whose type equals the days parameter; an unknown length fails
                // before any coin is taken.
                Map<String, Object> price = seed.loveTeamPrices.stream().filter(x -> num(x.get("type")) == i(p, "days"))
                        .findFirst().orElseThrow(() -> err(-1, "days"));
                pay(need(me), num(price.get("coin")));
                Fan f = pr.fans.get(me.userId);
                if (f == null) {
                    pr.fans.put(me.userId, f = new Fan());
                    localroom(pr, "JOIN_LOVE_TEAM", m("nickname", me.nickname, "userId", me.userId));
                }
                // Extends from the later of the current expiry and today: an expiry 3 days ahead
                // plus 30 days ends 33 days ahead, while an expired membership ends 30 days ahead.
                f.expiryDay = Math.max(f.expiryDay, today().toEpochDay()) + i(p, "days");
                return m("intimacy", f.intimacy, "level", f.level());
            }
            case "room/loveTeamMissionProgress": {
                // teamId is looked up as a program id. A caller outside the team still gets the
                // task counts and an unchecked sign entry.
                Fan f = program(i(p, "teamId")).fans.get(need(me).userId);
                return m("sign", m("name", "每日签到", "icon", img("love/sign.png"), "exp", 10,
                                "isCheckIn", f != null && today().equals(f.signDay)),
                        "taskList", Arrays.asList(
                                m("name", "赠送礼物", "exp", 10, "currValue", me.today(today(), "gift"), "totalValue", 10),
                                m("name", "发言", "exp", 5, "currValue", me.today(today(), "speak"), "totalValue", 5)));
            }
            case "room/loveTeamDaySign": {
                // One sign per day per fan, worth 10 intimacy; membership is required first.
                Fan f = program(i(p, "programId")).fans.get(need(me).userId);
                if (f == null) throw err(-1, "请先加入真爱团");
                if (today().equals(f.signDay)) throw err(-1, "今天已签到");
                f.signDay = today();
                f.intimacy += 10;
                return m("intimacy", f.intimacy, "level", f.level());
            }
            case "room/getLoveTeamFansRank": {
                Program pr = program(i(p, "programId"));
                // Fans sorted by intimacy, highest first, then paged with a default size of 10.
                return m("teamName", pr.teamName, "list", page(pr.fans.entrySet().stream()
                        .sorted(Comparator.comparingLong((Map.Entry<Integer, Fan> e) -> e.getValue().intimacy).reversed())
                        .map(e -> m("userId", e.getKey(), "nickname", users.get(e.getKey()).nickname,
                                "score", e.getValue().intimacy, "loveLevel", e.getValue().level(),
                                "lastUpdateTime", users.get(e.getKey()).lastUpdateTime)).collect(Collectors.toList()), p, 10));
            }
            // recharge
            case "recharge/getRuleList": return m("list", seed.rechargeRules);
            case "recharge/getChannel": return m("list", seed.rechargeChannels);
            case "recharge/getGoodsChannel": return m("list", seed.goodsChannels);
            case "recharge/findCoupon": return m("list", need(me).coupons.stream().map(c -> m("couponId", c.couponId,
                    "goodsSn", c.goodsSn, "couponName", c.couponName, "couponValue", c.couponValue, "expDate", expDate(c.days)))
                    .collect(Collectors.toList()));
            case "recharge/order": {
                Map<String, Object> ch = seed.rechargeChannels.stream().filter(x -> num(x.get("channelId")) == i(p, "channelId"))
                        .findFirst().orElseThrow(() -> err(-1, "支付方式不存在"));
                // rechargeCount is in fen; the coins come from the rule with that exact count
                // (chengCount), or equal the fen when no rule matches, e.g. 600 without a rule
                // gives 600 coins.
                long fen = i(p, "rechargeCount");
                if (fen <= 0) throw err(-1, "金额错误");
                long coins = seed.rechargeRules.stream().filter(r -> num(r.get("rechargeCount")) == fen)
                        .mapToLong(r -> num(r.get("chengCount"))).findFirst().orElse(fen);
                long off = 0;
                if (p.containsKey("couponId")) {
                    // The coupon must match couponId and goodsSn, and its expiry (start plus days)
                    // must not have passed. It is removed at ordering time, before any payment,
                    // and the discount is capped at the amount, so 600 fen with a 1000 coupon
                    // orders 0.
                    Coupon c = need(me).coupons.stream().filter(x -> x.couponId == i(p, "couponId") && x.goodsSn == i(p, "goodsSn")
                            && !start.plusDays(x.days).isBefore(LocalDateTime.now())).findFirst().orElseThrow(() -> err(-1, "优惠券不可用"));
                    me.coupons.remove(c);
                    off = Math.min(c.couponValue, fen);
                }
                // The order is only recorded; the coins arrive when payOrder marks it paid.
                return order(need(me), "recharge", (String) ch.get("channelFlag"), fen - off, coins, 0);
            }
            case "recharge/goodsOrder": {
                String flag = s(p, "channelFlag");
                if (seed.goodsChannels.stream().noneMatch(x -> flag.equals(x.get("channelFlag")))) throw err(-1, "支付方式不存在");
                // Only the green card can be bought here; the amount is the rechargeCount
                // parameter as sent.
                if (i(p, "goodsId") != num(seed.greenCard.get("goodsId"))) throw err(-1, "商品不存在");
                return order(need(me), "goods", flag, i(p, "rechargeCount"), 0, i(p, "goodsId"));
            }
            // profile
            case "user/getUserSocialNumber": {
                User u = need(me);
                // A fan is any user following a room anchored by this user; each such user counts
                // once however many of those rooms they follow.
                long fans = users.values().stream().filter(x -> x.follows.stream()
                        .anyMatch(id -> programs.get(id).anchorId == u.userId)).count();
                // The flags use willExp, so items expiring within seven days from now raise them;
                // tickets and debris also need a positive count.
                return m("focusNumber", u.follows.size(), "fansNumber", fans,
                        "hasRaffleTicketWillExp", u.tickets > 0 && willExp(u.ticketDays),
                        "hasDebrisWillExp", u.debris.values().stream().anyMatch(n -> n > 0) && willExp(u.debrisDays),
                        "hasCouponWillExp", u.coupons.stream().anyMatch(c -> willExp(c.days)));
            }
            case "user/modifyUserInfo": {
                need(me);
                // Only the first present field of gender, introduce, province and birthday is
                // changed per call, in that order; province also sets city, which is blank when
                // absent.
                if (p.containsKey("gender")) {
                    if (i(p, "gender") != 1 && i(p, "gender") != 2) throw err(-1, "性别错误");
                    me.gender = i(p, "gender");
                } else if (p.containsKey("introduce")) {
                    me.introduce = s(p, "introduce");
                } else if (p.containsKey("province")) {
                    me.province = s(p, "province");
                    me.city = s(p, "city");
                } else if (p.containsKey("birthday")) {
                    // Only an ISO yyyy-MM-dd before the first space is accepted; any parse failure
                    // becomes the format error.
                    try {
                        // the app sends "yyyy-MM-dd HH:mm:ss"; the day is kept
                        me.birthday = LocalDate.parse(s(p, "birthday").split(" ")[0]).toString();
                    } catch (Exception e) {
                        throw err(-1, "生日格式错误");
                    }
                } else {
                    throw err(-1, "没有要修改的资料");
                }
                return "ok";
            }
            case "user/modifyNickname": {
                String n = s(p, "nickname").trim();
                // Length after trimming is counted in UTF-16 units and must be 1 to 20.
                if (n.isEmpty() || n.length() > 20) throw err(-1, "昵称长度不正确");
                need(me).nickname = n;
                return "ok";
            }
            case "user/modifyAvatar": {
                if (file == null || file.length == 0) throw err(-1, "请选择头像");
                // The millisecond stamp gives each upload a new name, so earlier avatars stay in
                // files.
                String name = "avatar/" + need(me).userId + "_" + System.currentTimeMillis() + ".jpg";
                files.put(name, file);
                me.avatar = name;
                // lastUpdateTime is in seconds and is echoed in welcome, fan-rank and guard-open
                // data.
                me.lastUpdateTime = System.currentTimeMillis() / 1000;
                return m("avatar", img(name));
            }
            case "user/myAnchorList": {
                need(me);
                String type = s(p, "type");
                // type guard, manage or loveTeam picks rooms where the caller guards, manages or
                // is a fan; anything else lists followed rooms. surplusDay is the love-team expiry
                // for loveTeam (f is present because the filter required it), the guard expiry for
                // guarded rooms, else 0.
                return m("list", page(programs.values().stream().filter(x -> "guard".equals(type) ? guarded(x, me.userId)
                        : "manage".equals(type) ? x.managers.contains(me.userId)
                        : "loveTeam".equals(type) ? x.fans.containsKey(me.userId) : me.follows.contains(x.programId))
                        .map(x -> {
                            Fan f = x.fans.get(me.userId);
                            return m("programId", x.programId, "userId", x.anchorId, "nickname", anchor(x).nickname,
                                    "avatar", img(anchor(x).avatar), "levelValue", anchor(x).anchorLevel,
                                    "liveStatus", x.status == 1 ? "T" : "F", "attention", me.follows.contains(x.programId),
                                    "surplusDay", "loveTeam".equals(type) ? f.expiryDay - today().toEpochDay()
                                            : guarded(x, me.userId) ? x.guards.get(me.userId) - today().toEpochDay() : 0,
                                    "teamLevel", f == null ? 0 : f.level(), "teamName", x.teamName);
                        }).collect(Collectors.toList()), p, 10));
            }
            case "user/bindMobileVerifyOld": {
                // The stated mobile must equal the current one; the code is consumed and the flag
                // lets bindMobileByCode replace the number.
                if (need(me).mobile.isEmpty() || !me.mobile.equals(s(p, "mobile"))) throw err(-1, "原手机号不正确");
                checkCode(me.mobile, s(p, "code"), true);
                me.oldMobileVerified = true;
                return "ok";
            }
            case "user/bindMobileByCode": {
                String mobile = mobile(p, "mobile");
                // An account that already has a mobile must first pass bindMobileVerifyOld; one
                // without binds directly. The flag is reset after use, so each change needs a new
                // verification.
                if (!need(me).mobile.isEmpty() && !me.oldMobileVerified) throw err(-1, "请先验证原手机号");
                User other = byMobile(mobile);
                if (other != null && other != me) throw err(-1, "该手机号已被绑定");
                checkCode(mobile, s(p, "code"), true);
                me.mobile = mobile;
                me.oldMobileVerified = false;
                return "ok";
            }
            case "user/myBag": {
                need(me);
                List<Map<String, Object>> l = new ArrayList<>();
                // Tickets are not packages: one row is built from the ticket count with goodsSn
                // 9001, and none when the count is zero.
                if ("RAFFLE_TICKET".equals(s(p, "goodsType"))) {
                    if (me.tickets > 0) l.add(m("goodsSn", 9001, "goodsName", "探索券", "pic", "ticket",
                            "expDate", expDate(me.ticketDays), "goodsSum", me.tickets, "equip", false));
                } else {
                    for (Pkg k : me.packages) {
                        if (k.goodsType.equals(s(p, "goodsType"))) l.add(m("goodsSn", k.goodsSn, "goodsName", k.goodsName,
                                "pic", k.pic, "expDate", k.expDate, "goodsSum", k.goodsSum, "equip", k.equip));
                    }
                }
                return m("list", page(l, p, 10));
            }
            case "goods/equipGoods": {
                Pkg k = need(me).packages.stream().filter(x -> x.goodsSn == i(p, "goodsSn")).findFirst()
                        .orElseThrow(() -> err(-1, "物品不存在"));
                boolean on = "T".equals(s(p, "equip"));
                // Equipping clears every other item of the same goodsType first, so at most one
                // per type is equipped; unequipping touches only this item.
                if (on) me.packages.forEach(x -> x.equip = x.goodsType.equals(k.goodsType) ? false : x.equip);
                k.equip = on;
                return "ok";
            }
            case "user/getDebrisList": return m("list", page(need(me).debris.entrySet().stream().filter(e -> e.getValue() > 0)
                    .map(e -> m("goodsName", e.getKey(), "pic", "debris", "expDate", expDate(me.debrisDays), "goodsSum", e.getValue()))
                    .collect(Collectors.toList()), p, 10));
            case "user/getSyntheticList": {
                need(me);
                return m("list", page(seed.syntheses.stream().map(c -> m("compositionId", c.get("compositionId"),
                        "compositionName", c.get("compositionName"), "goodsDto", Collections.singletonList(m("pic", c.get("pic"))),
                        "detailDto", debrisOf(c).entrySet().stream().map(e -> m("debrisName", e.getKey(),
                                "debrisNum", me.debris.getOrDefault(e.getKey(), 0), "debrisNeedNum", e.getValue()))
                                .collect(Collectors.toList()))).collect(Collectors.toList()), p, 10));
            }
            case "user/debrisSynthetic": {
                Map<String, Object> c = seed.syntheses.stream().filter(x -> num(x.get("compositionId")) == i(p, "compositionId"))
                        .findFirst().orElseThrow(() -> err(-1, "合成物不存在"));
                need(me);
                // All pieces are checked before any is taken, so a short count changes nothing;
                // then each need is subtracted, e.g. holding 5 of a piece that needs 3 leaves 2.
                if (debrisOf(c).entrySet().stream().anyMatch(e -> me.debris.getOrDefault(e.getKey(), 0) < e.getValue())) {
                    throw err(-1, "碎片不足");
                }
                debrisOf(c).forEach((k, v) -> me.debris.merge(k, (int) -v, Integer::sum));
                Pkg k = new Pkg();
                k.goodsSn = nextPkg++;
                k.goodsName = (String) c.get("compositionName");
                k.pic = (String) c.get("pic");
                k.expDate = today().plusDays(30) + " 23:59:59";   // the form the app parses
                me.packages.add(k);
                return "ok";
            }
            // ranks
            case "rank/getRank": {
                String t = s(p, "rankType").toLowerCase();
                // hot and star ranks (any letter case) group gift values by receiver and show
                // anchorLevel; other types group by sender with the user level. At most 50 rows.
                boolean anchors = "hot".equals(t) || "star".equals(t);
                Map<Integer, Long> sums = giftsIn(s(p, "dateType"), i(p, "preCycle"))
                        .collect(Collectors.groupingBy(x -> anchors ? x.to : x.from, Collectors.summingLong(x -> x.value)));
                return m("rankList", sums.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).limit(50)
                        .map(e -> {
                            User u = users.get(e.getKey());
                            return m("userId", u.userId, "avatar", img(u.avatar), "nickname", u.nickname, "gender", u.gender,
                                    "level", anchors ? u.anchorLevel : u.userLevel(), "royalLevel", u.royalLevel, "value", e.getValue());
                        }).collect(Collectors.toList()), "awardTxt", "");
            }
            case "rank/getWeekRank": {
                // For each week-star gift, the counts (not coin values) received and sent in the
                // week chosen by preCycle are ranked separately, showNums (default 3) each.
                int n = i(p, "showNums", 3);
                List<Object> anchorsL = new ArrayList<>();
                List<Object> richer = new ArrayList<>();
                for (int g : seed.weekStarGifts) {
                    Map<String, Object> gift = gift(g);
                    List<Gift> week = giftsIn("week", i(p, "preCycle")).filter(x -> x.goodsId == g).collect(Collectors.toList());
                    anchorsL.add(m("rankList", weekList(u -> week.stream().filter(x -> x.to == u.userId).mapToLong(x -> x.count).sum(), n),
                            "rankTargetData", m("pic", gift.get("pic"), "name", gift.get("goodsName"))));
                    richer.add(m("rankList", weekList(u -> week.stream().filter(x -> x.from == u.userId).mapToLong(x -> x.count).sum(), n)));
                }
                return m("anchor", anchorsL, "richer", richer);
            }
            // tasks
            case "activity/newAward": return m("list", tasks(need(me), "newer"));
            case "activity/dailyTask": return m("list", tasks(need(me), "daily"));
            case "activity/getSignStatus": return signStatus(need(me));
            case "activity/signDo": {
                // Only today can be signed here; earlier days of this week go through saveMend.
                if (need(me).signed.contains(today())) throw err(-1, "今天已签到");
                sign(me, today());
                return "ok";
            }
            case "activity/saveMend": {
                LocalDate monday = today().with(DayOfWeek.MONDAY);
                int day = i(p, "number");
                // number 1 is Monday of the current week. On a Thursday, 2 signs Tuesday, while 4
                // (today) or anything past Sunday is not before today and is refused, as is 0 or
                // less; coins are taken only after these checks.
                LocalDate d = monday.plusDays(day - 1);
                if (day < 1 || !d.isBefore(today()) || need(me).signed.contains(d)) throw err(-1, "不能补签");
                pay(me, seed.mendPrice);
                sign(me, d);
                return "ok";
            }
            // taskReceive matches by awardSn; saveUserAction matches by awardId, 100 plus the seed
            // index, among tasks whose condition is ROYAL only.
            case "activity/taskReceive": return claim(need(me), t -> i(p, "awardSn") == num(t.get("awardSn")));
            case "activity/saveUserAction": return claim(need(me), t -> "ROYAL".equals(t.get("condition"))
                    && i(p, "awardId") == taskId(t));
            // explore
            case "lottery/queryExploreInfo": {
                int type = i(p, "type");
                if (!seed.explorePrice.containsKey(String.valueOf(type))) throw err(-1, "type");
                // The last explore gift is shown as the big prize; its id is kept as a string in
                // the seed.
                Map<String, Object> last = seed.exploreGifts.get(seed.exploreGifts.size() - 1);
                return m("awardId", 500 + type, "giftList", seed.exploreGifts, "bigGiftList",
                        Collections.singletonList(m("goodsName", gift(Integer.parseInt((String) last.get("id"))).get("goodsName"),
                                "num", String.valueOf(last.get("num")))));
            }
            case "lottery/exploreAward": {
                // lotteryId is the awardId from queryExploreInfo, 500 + type; 500 is taken off to
                // find the price.
                Object price = seed.explorePrice.get(String.valueOf(i(p, "lotteryId") - 500));
                if (price == null) throw err(-1, "lotteryId");
                int count = Math.max(1, i(p, "count", 1));
                // count is at least 1 and the full cost is checked before drawing, e.g. price 10
                // and count 3 needs 30 tickets.
                long cost = num(price) * count;
                if (need(me).tickets < cost) throw err(-1, "探索券不足");
                me.tickets -= cost;
                List<Object> won = new ArrayList<>();
                for (int k = 0; k < count; k++) {
                    // Each draw is uniform over the seed list using the seeded random; its prize
                    // goes to the bag and to the record list, newest first.
                    Map<String, Object> g = seed.exploreGifts.get(random.nextInt(seed.exploreGifts.size()));
                    int n = (int) num(g.get("num"));
                    me.bag.merge((String) g.get("id"), n, Integer::sum);
                    won.add(m("id", g.get("id"), "name", gift(Integer.parseInt((String) g.get("id"))).get("goodsName"),
                            "icon", g.get("icon"), "num", n));
                    me.exploreRecords.addFirst(m("awardName", gift(Integer.parseInt((String) g.get("id"))).get("goodsName"),
                            "awardTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '), "content", "x" + n));
                }
                return m("list", won);
            }
            case "lottery/exploreRecord": return m("list", need(me).exploreRecords);
            case "lottery/queryExploreTicketNum": return m("ticketNum", need(me).tickets);
            case "lottery/queryExploreGift": return seed.exploreGift;
            default:
                // Unknown actions answer -404 inside a normal envelope.
                throw err(-404, "unknown action " + action);
        }
    }

    // ------------------------------------------------------------------ actions with more steps

    private Object enterRoom(User me, Program pr, Map<String, String> p) {
        // Checks run in this order: password (-1136), kicked from the room or on the anchor's
        // blacklist (-1138), room full (-1137). capacity 0 means no limit, and someone already
        // among the viewers may enter a full room again. A visitor (me null) passes the user
        // checks and gets a token for user 0.
        if (!pr.password.isEmpty() && !pr.password.equals(p.get("password"))) throw err(-1136, "进入直播间密码不正确");
        if (me != null && (pr.kicked.contains(me.userId) || anchor(pr).blacklist.contains(me.userId))) {
            throw err(-1138, "你不能进入该直播间");
        }
        if (pr.capacity > 0 && pr.viewers.size() >= pr.capacity && (me == null || !pr.viewers.contains(me.userId))) {
            throw err(-1137, "房间人数已满");
        }
        if (me != null) {
            pr.viewers.add(me.userId);
            // The Integer cast makes this a removal by value even where the type also has
            // remove(int index); removing first keeps each room once in history.
            me.history.remove((Integer) pr.programId);
            me.history.addFirst(pr.programId);
            me.count(today(), "enter", 1);
        }
        // The token and the chat port go back to the client, which hands the token to ChatServer
        // for join.
        String token = hex(16);
        tokens.put(token, new int[]{me == null ? 0 : me.userId, pr.programId});
        return m("token", token, "roomServerList", Collections.singletonList(
                m("serverDomain", server.host, "wssJsonSocketPort", chat.boundPort())));
    }

    private Object sendGift(User me, Map<String, String> p) {
        Program pr = program(i(p, "programId"));
        int id = i(p, "giftId");
        Map<String, Object> g = gift(id);
        int n = i(p, "giftNum", 1);
        // Unknown gifts and counts of zero or less fail before anything is paid; value is rent
        // times count.
        if (g == null || n <= 0) throw err(-1, "礼物不存在");
        long value = num(g.get("rent")) * n;
        // A bag gift, and id 80001 always, is taken from the bag without paying, yet its value
        // still counts below for room contribution and intimacy. Other gifts charge value through
        // pay, and gifts listed in the love-team tab of giftTypes need membership first.
        if ("bag".equals(s(p, "giftType")) || id == 80001) {
            if (me.bag.getOrDefault(String.valueOf(id), 0) < n) throw err(-1, "背包礼物不足");
            me.bag.merge(String.valueOf(id), -n, Integer::sum);
        } else {
            boolean teamGift = seed.giftTypes.stream().anyMatch(t -> "真爱团".equals(t.get("goodsTypeName"))
                    && ((List<?>) t.get("list")).stream().anyMatch(x -> num(((Map<?, ?>) x).get("goodsId")) == id));
            if (teamGift && !pr.fans.containsKey(me.userId)) throw err(-1, "加入真爱团后才能赠送");
            pay(me, value);
        }
        // targetId picks the receiver when it names a user; otherwise (0 by default) the room's
        // anchor. anchor(pr) is evaluated either way.
        User to = users.getOrDefault(i(p, "targetId"), anchor(pr));
        gifts.add(giftRecord(today().atTime(LocalTime.now()), me.userId, to.userId, pr.programId, id, n));
        me.count(today(), "gift", n);
        pr.contrib.merge(me.userId, value, Long::sum);
        Fan f = pr.fans.get(me.userId);
        // Intimacy grows by a tenth of the value, rounded down: 95 coins give 9.
        if (f != null) f.intimacy += value / 10;
        // Sending the explore gift buys tickets: n times exchangeNum.
        if (id == num(seed.exploreGift.get("goodsId"))) me.tickets += n * num(seed.exploreGift.get("exchangeNum"));
        // The gift's pic must be a number or numeric text, since it is parsed as an int.
        int pic = Integer.parseInt(String.valueOf(g.get("pic")));
        Map<String, Object> ctx = welcome(pr, me);
        ctx.putAll(m("greenCard", me.greenCardDays > 0, "count", n, "toNickname", to.nickname, "toUserId", to.userId, "goodsName", g.get("goodsName"),
                "goodsId", id, "", pic));
        localroom(pr, "SEND_GIFT", ctx);
        luck(pr, me, g, n);
        seed.giftEffects.stream().filter(e -> num(e.get("goodsId")) == id).findFirst().ifPresent(e -> chat.toRoom(pr.programId,
                ChatServer.frame(1102, "0", "2", "localroom", m("msgType", "ANIMATION", "animId", id, "animName", g.get("goodsName"),
                        "display", e.get("display"), "resources", e.get("resources")))));
        // runwayShowMark "1" also adds a runway message, sent to all clients and active for 300
        // seconds, with the gift value as its runwayPoint.
        if ("1".equals(s(p, "runwayShowMark"))) {
            Map<String, Object> r = m("nickname", me.nickname, "toNickname", to.nickname, "toUserId", to.userId,
                    "anchorId", pr.anchorId, "programId", pr.programId, "goodsName", g.get("goodsName"), "goodsPicId", pic,
                    "count", n, "dateLong", System.currentTimeMillis(), "runwayAppend", "", "runwayPoint", value, "seconds", 300);
            runway.add(r);
            chat.toAll(ChatServer.frame(1102, "0", "2", "broadcast", event("RUNWAY", r)));
        }
        return m("coin", me.coin, "chengPoint", me.exp);
    }

    /** A lucky gift wins, for each rule of its seed entry, rewardRatio × its price once in every `every` gifts sent. */
    private void luck(Program pr, User me, Map<String, Object> g, int n) {
        // Gifts without a luckGifts entry win nothing. times is integer division: with every 10,
        // sending 25 wins twice and adds rent × rewardRatio × 2 coins; unlike pay, the win leaves
        // exp alone. rewardRatio is read through num, so a fractional ratio is truncated.
        Map<String, Object> rule = seed.luckGifts.stream().filter(x -> num(x.get("goodsId")) == num(g.get("goodsId")))
                .findFirst().orElse(null);
        if (rule == null) return;
        List<Object> prizes = new ArrayList<>();
        for (Object o : (List<?>) rule.get("prizes")) {
            Map<?, ?> r = (Map<?, ?>) o;
            long times = n / num(r.get("every"));
            if (times == 0) continue;
            prizes.add(m("giftPrice", g.get("rent"), "rewardRatio", r.get("rewardRatio"), "times", times));
            me.coin += num(g.get("rent")) * num(r.get("rewardRatio")) * times;
        }
        if (!prizes.isEmpty()) localroom(pr, "LUCK_GIFT", m("nickname", me.nickname, "programId", pr.programId, "prizes", prizes));
    }

    private Object mallBuy(User me, Map<String, String> p) {
        int goodsId = i(p, "goodsId");
        int count = Math.max(1, i(p, "count", 1));
        // The VIP goodsId buys fee × count for days × count; any other goodsId must match a guard
        // price row by goodsId and priceId.
        if (goodsId == num(seed.vip.get("goodsId"))) {
            pay(me, num(seed.vip.get("fee")) * count);
            me.vipDays += (int) num(seed.vip.get("days")) * count;
        } else {
            Map<String, Object> g = seed.guardPrices.stream().filter(x -> num(x.get("goodsId")) == goodsId
                    && num(x.get("priceId")) == i(p, "priceId")).findFirst().orElseThrow(() -> err(-1, "商品不存在"));
            Program pr = program(i(p, "programId"));
            pay(me, num(g.get("fee")) * count);
            // Guard expiry extends from the later of the current expiry and today: an expiry 5
            // days ahead with 30 days bought twice ends 65 days ahead.
            long from = Math.max(pr.guards.getOrDefault(me.userId, 0L), today().toEpochDay());
            pr.guards.put(me.userId, from + num(g.get("days")) * count);
            localroom(pr, "OPEN_GUARD_M", m("nickname", me.nickname, "toNickname", anchor(pr).nickname, "userId", me.userId,
                    "lastUpdateTime", me.lastUpdateTime, "userLevel", StubServer.GSON.toJson(levels(me))));
        }
        return m("coin", me.coin, "chengPonit", me.exp, "integral", 0);
    }

    private Object order(User me, String kind, String flag, long amount, long coins, int goodsId) {
        Order o = new Order();
        // Order ids are "SO", the yyyyMMdd of today(), and a six-digit counter that never resets,
        // e.g. the third order ends in 000003.
        o.orderId = "SO" + today().toString().replace("-", "") + String.format("%06d", nextOrder++);
        o.userId = me.userId;
        o.kind = kind;
        o.channelFlag = flag;
        o.amount = amount;
        o.coins = coins;
        o.goodsId = goodsId;
        orders.put(o.orderId, o);
        lastOrderId = o.orderId;
        // amount is in fen: 600 gives "6.00" in the query-string token. Flags starting with Weixin
        // get a JSON token instead.
        String yuan = String.format("%.2f", amount / 100.0);
        String token = flag.startsWith("Weixin") ? StubServer.GSON.toJson(m("appId", "YOUR_WECHAT_APP_ID",
                "partnerId", "YOUR_WECHAT_PARTNER_ID", "prepayId", "wx" + o.orderId, "nonceStr", hex(8),
                "packageValue", "Sign=WXPay", "sign", StubServer.md5(o.orderId), "timeStamp",
                String.valueOf(System.currentTimeMillis() / 1000)))
                : "app_id=YOUR_ALIPAY_APP_ID&out_trade_no=" + o.orderId + "&total_amount=" + yuan + "&sign=" + StubServer.md5(o.orderId);
        return m("orderId", o.orderId, "token", token);
    }

    // websocket side, called by ChatServer
    synchronized Map<String, Object> join(int programId, int userId, String token) {
        Program pr = program(programId);
        // Visitors (user 0) join with a fixed minimal profile and no token check, and are not
        // added to viewers.
        if (userId == 0) return m("userId", 0, "nickname", "游客", "levels", new ArrayList<>(), "vip", m("isVip", false));
        int[] t = tokens.get(token);
        // The token must come from enterRoom for this same user and room; it stays valid after
        // use.
        if (t == null || t[0] != userId || t[1] != programId) throw err(-1, "进入房间失败");
        if (pr.kicked.contains(userId)) throw err(-1138, "你不能进入该直播间");
        pr.viewers.add(userId);
        return welcome(pr, users.get(userId));
    }

    synchronized void leave(int programId, int userId) {
        Program pr = programs.get(programId);
        // An unknown room id is ignored.
        if (pr != null) pr.viewers.remove(userId);
    }

    synchronized Map<String, Object> chat(int programId, int from, int to, String toNick, String content, String channel) {
        Program pr = program(programId);
        User u = users.get(from);
        // Sending needs a bound mobile; then mute, kick and blank content are refused in that
        // order. A private message needs an existing target, while any other may name an unknown
        // target by toNick.
        if (u == null || u.mobile.isEmpty()) throw err(-1, "请先绑定手机");
        if (pr.muted.contains(from)) throw err(-1, "你已被禁言");
        if (pr.kicked.contains(from)) throw err(-1138, "你不能进入该直播间");
        if (content.trim().isEmpty()) throw err(-1, "内容不能为空");
        User t = users.get(to);
        if ("private".equals(channel) && t == null) throw err(-1, "用户不存在");
        return m("from_uid", String.valueOf(from), "from_nickname", u.nickname, "to_uid", String.valueOf(to),
                "to_nickname", t == null ? toNick : t.nickname, "content", content,
                "from_json", m("levelList", levels(u), "goodsList", badges(pr, u), "loveTeamTagInfo", loveTag(pr, u)),
                "to_json", m("goodsList", t == null ? new ArrayList<>() : badges(pr, t)));
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> event(String code, Map<String, Object> ctx) {
        return m("msgType", "EVENT", "eventCode", code, "context", ctx);
    }

    private void localroom(Program pr, String code, Map<String, Object> ctx) {
        // Sends the event to this room only, as frame 1102 on the localroom channel; broadcasts
        // use chat.toAll instead.
        chat.toRoom(pr.programId, ChatServer.frame(1102, "0", "2", "localroom", event(code, ctx)));
    }

    private Map<String, Object> welcome(Program pr, User u) {
        // Profile returned by join and used as the base of SEND_GIFT context; love-team fields are
        // added only for fans.
        Map<String, Object> c = m("userId", u.userId, "nickname", u.nickname, "levels", levels(u),
                "vip", m("isVip", u.vipDays > 0), "isGuard", guarded(pr, u.userId), "lastUpdateTime", u.lastUpdateTime,
                "badgesSpecial", new ArrayList<>());
        if (u.greenCardDays > 0) c.put("greenCard", true);   // WELCOME reads its presence
        if (u.prettyNum > 0) c.put("prettyNumber", u.prettyNum);
        Fan f = pr.fans.get(u.userId);
        if (f != null) c.putAll(m("loveLevelValue", f.level(), "teamName", pr.teamName));
        return c;
    }

    private List<Object> badges(Program pr, User u) {
        List<Object> l = new ArrayList<>();
        // Badges in a fixed order: VIP, guard of this room, green card, pretty number, each
        // present only while active.
        if (u.vipDays > 0) l.add(m("goodsType", "VIP"));
        if (guarded(pr, u.userId)) l.add(m("goodsType", "GUARD"));
        if (u.greenCardDays > 0) l.add(m("goodsType", "GREEN_CARD"));
        if (u.prettyNum > 0) l.add(m("goodsType", "PRETTY_NUM"));
        return l;
    }

    private Map<String, Object> loveTag(Program pr, User u) {
        Fan f = pr.fans.get(u.userId);
        return f == null ? m() : m("loveLevelValue", f.level(), "teamName", pr.teamName);
    }

    private Map<String, Object> roomUser(Program pr, User u) {
        return m("userId", u.userId, "nickName", u.nickname, "avatar", img(u.avatar), "identity", identity(pr, u.userId),
                "prettyNum", u.prettyNum, "levelList", levels(u), "badgeList", new ArrayList<>(), "loveTeamTagInfo", loveTag(pr, u));
    }

    // what CardMoreFragment switches on: 10 the anchor, 41 a room manager, 70 a viewer, 80 a visitor
    private int identity(Program pr, int userId) {
        // The anchor check comes first, so an anchor also listed as manager still gets 10.
        return pr.anchorId == userId ? 10 : pr.managers.contains(userId) ? 41
                : "VISITOR".equals(users.get(userId).userType) ? 80 : 70;
    }

    /** An expiry "days" after the server's start, in the form the app parses ("yyyy-MM-dd HH:mm:ss"). */
    private String expDate(int days) {
        // Counts from start, not today(), so setToday leaves it alone; days 3 on a server started
        // at noon gives noon three days later.
        return start.plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Not expired yet, but within the week in which the app colours an expiry red. */
    private boolean willExp(int days) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime at = start.plusDays(days);
        // Both ends are open: an expiry exactly now or exactly seven days ahead gives false.
        return at.isAfter(now) && at.isBefore(now.plusDays(7));
    }

    private boolean guarded(Program pr, int userId) {
        // The stored value is the first day no longer guarded: an expiry of today+30 covers today
        // through today+29, and a missing entry (0) is never guarded.
        return pr.guards.getOrDefault(userId, 0L) > today().toEpochDay();
    }

    private int freeBroadcasts(User u) {
        // VIPs get three times the seed allowance; with 2 free, a VIP who sent 4 today has 2 left.
        // Never below 0.
        return Math.max(0, seed.freeBroadcasts * (u.vipDays > 0 ? 3 : 1) - u.today(today(), "broadcast"));
    }

    private void pay(User u, long cost) {
        // Coins spent also become exp one for one; too few coins fail with -1211 and change
        // nothing.
        if (u.coin < cost) throw err(-1211, "余额不足");
        u.coin -= cost;
        u.exp += cost;
    }

    private List<Object> levels(User u) {
        int l = u.userLevel();
        // User level needs 100 × level² exp, e.g. level 3 shows 900; royal and anchor levels
        // report 0 exp against 1000 × (level + 1).
        return Arrays.asList(m("levelType", "USER_LEVEL", "levelValue", l, "expList", Collections.singletonList(
                        m("expType", "USER_EXP", "sjExpvalue", u.exp, "sjNeedExpValue", 100L * l * l))),
                m("levelType", "ROYAL_LEVEL", "levelValue", u.royalLevel, "expList", Collections.singletonList(
                        m("expType", "ROYAL_EXP", "sjExpvalue", 0, "sjNeedExpValue", 1000L * (u.royalLevel + 1)))),
                m("levelType", "ANCHOR_LEVEL", "levelValue", u.anchorLevel, "expList", Collections.singletonList(
                        m("expType", "ANCHOR_EXP", "sjExpvalue", 0, "sjNeedExpValue", 1000L * (u.anchorLevel + 1)))));
    }

    private Map<String, Object> account(User u, String sid) {
        // session_id is echoed as given; quickLogin passes "" for an account not yet made.
        return m("userId", u.userId, "session_id", sid, "nickname", u.nickname, "avatar", img(u.avatar), "mobile", u.mobile,
                "mobileStatus", u.mobile.isEmpty() ? "UNBIND" : "BIND", "userType", u.userType, "gender", u.gender,
                "birthday", u.birthday, "province", u.province, "city", u.city, "introduce", u.introduce,
                "isVip", u.vipDays > 0 ? 1 : 0, "prettyNum", u.prettyNum, "wealth", m("coin", u.coin), "levelList", levels(u));
    }

    private Map<String, Object> login(User u) {
        // Each login makes a new 32-hex-digit session; earlier sessions of the user stay valid.
        String sid = hex(16);
        sessions.put(sid, u.userId);
        return account(u, sid);
    }

    private User passwordUser(java.util.stream.Stream<User> candidates, Map<String, String> p) {
        // Accounts with an empty password (visitors and open-login users) never pass; the password
        // is compared ignoring case.
        return candidates.filter(u -> !u.password.isEmpty() && u.password.equalsIgnoreCase(s(p, "password")))
                .findFirst().orElseThrow(() -> err(-1, "账号或密码错误"));
    }

    private User newUser(String prefix, String mobile, String password) {
        // Ids count up from 30001 and the nickname is the prefix plus the id; the starting coins
        // come from the seed.
        User u = new User();
        u.userId = nextUserId++;
        u.nickname = prefix + u.userId;
        u.mobile = mobile;
        u.password = password;
        u.coin = seed.newUserCoin;
        users.put(u.userId, u);
        return u;
    }

    private Object sms(String mobile) {
        Code c = new Code();
        // Six digits, zero-padded: 42 becomes "000042". The code lives ten minutes, replaces any
        // earlier one for the number, and is only printed to standard output.
        c.code = String.format("%06d", SECURE.nextInt(1000000));
        c.until = System.currentTimeMillis() + 10 * 60 * 1000;
        codes.put(mobile, c);
        System.out.println("[stubserver] SMS to " + mobile + ": " + c.code);
        return m();
    }

    private void checkCode(String mobile, String code, boolean consume) {
        Code c = codes.get(mobile);
        // A missing, expired or different code all give the same error; consuming removes it, so
        // it works once.
        if (c == null || c.until < System.currentTimeMillis() || !c.code.equals(code)) throw err(-1, "验证码错误");
        if (consume) codes.remove(mobile);
    }

    private String mobile(Map<String, String> p, String key) {
        String m = s(p, key);
        // Eleven digits starting with 1; anything else, including an empty value, fails.
        if (!m.matches("1\\d{10}")) throw err(-1, "手机号格式不正确");
        return m;
    }

    private User byMobile(String mobile) {
        // An empty number matches nobody, so accounts without a mobile are never found by it.
        return mobile.isEmpty() ? null : users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    private User sessionUser(Map<String, String> p) {
        Integer id = sessions.get(p.get("session_id"));
        return id == null ? null : users.get(id);
    }

    private static User need(User me) {
        if (me == null) throw err(-100, "请先登录");
        return me;
    }

    private User user(int id) {
        User u = users.get(id);
        if (u == null) throw err(-1, "用户不存在");
        return u;
    }

    private Program program(int id) {
        Program p = programs.get(id);
        if (p == null) throw err(-1, "直播间不存在");
        return p;
    }

    private User anchor(Program p) {
        return users.get(p.anchorId);
    }

    private List<Program> live() {
        // Live rooms (status 1), most online first; the sort is stable, so ties keep seed order.
        return programs.values().stream().filter(x -> x.status == 1)
                .sorted(Comparator.comparingInt(this::online).reversed()).collect(Collectors.toList());
    }

    private int online(Program p) {
        // The seed's onlineNum plus the connected viewers.
        return p.onlineNum + p.viewers.size();
    }

    private List<Map<String, Object>> infos(java.util.stream.Stream<Program> s) {
        return s.map(x -> {
            User a = anchor(x);
            // integratedHeat is the sum of every sender's contribution to the room.
            return m("programId", x.programId, "integratedHeat", x.contrib.values().stream().mapToLong(v -> v).sum(),
                    "anchorId", x.anchorId, "programTitle", x.programTitle, "nickname", a.nickname, "cover", img(x.cover),
                    "anchorAvatar", img(a.avatar), "anchorLevelValue", a.anchorLevel, "status", x.status,
                    "onlineNum", online(x), "anchorPlatformType", "", "openLoveTeam", x.openLoveTeam, "streamInfo", stream(x),
                    "spreadTag", x.spreadTag, "lastShowBeginTime", 0, "lastShowEndTime", 0, "type", "");
        }).collect(Collectors.toList());
    }

    private Map<String, Object> stream(Program x) {
        // Only an RTMP address is given; the flv and hls lists are empty.
        return m("height", 1280, "width", 720, "liveTypeId", 1, "liveType", "", "platformType", "", "isCut", "F",
                "streamAddress", m("rtmp", Collections.singletonList(x.rtmp), "flv", new ArrayList<>(), "hls", new ArrayList<>()));
    }

    private List<Map<String, Object>> activeRunway() {
        long now = System.currentTimeMillis();
        // A message is active while dateLong + seconds × 1000 is after now, so 300 seconds keeps
        // it for five minutes. The casts rely on sendGift storing a Long and an Integer.
        return runway.stream().filter(r -> (Long) r.get("dateLong") + 1000L * (Integer) r.get("seconds") > now)
                .collect(Collectors.toList());
    }

    private Map<String, Object> gift(int id) {
        // bagGifts are searched first, then every tab of giftTypes; the first goodsId match wins
        // and null means none. The combined list is rebuilt on each call.
        List<Map<String, Object>> all = new ArrayList<>(seed.bagGifts);
        for (Map<String, Object> t : seed.giftTypes) {
            for (Object o : (List<?>) t.get("list")) {
                @SuppressWarnings("unchecked") Map<String, Object> g = (Map<String, Object>) o;
                all.add(g);
            }
        }
        return all.stream().filter(g -> num(g.get("goodsId")) == id).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Long> debrisOf(Map<String, Object> composition) {
        // The seed map of piece name to needed count; the cast relies on SEED_GSON turning the
        // counts into Long.
        return (Map<String, Long>) composition.get("debris");
    }

    private Gift giftRecord(LocalDateTime time, int from, int to, int programId, int goodsId, long count) {
        Gift x = new Gift();
        x.time = time;
        x.from = from;
        x.to = to;
        x.programId = programId;
        x.goodsId = goodsId;
        x.count = count;
        // The value uses the gift's current rent, so seeded history is priced the same way as new
        // gifts.
        x.value = num(gift(goodsId).get("rent")) * count;
        return x;
    }

    /** The gifts sent in this day, week or month (preCycle 0) or the one before it (1). */
    private java.util.stream.Stream<Gift> giftsIn(String dateType, int preCycle) {
        LocalDate today = today();
        // Windows are half-open, start included and end excluded. month and week start on the 1st
        // or on Monday; any other dateType is a single day. preCycle steps back whole periods,
        // e.g. week with preCycle 1 covers the Monday a week before this Monday up to this Monday.
        LocalDate from = "month".equals(dateType) ? today.withDayOfMonth(1).minusMonths(preCycle)
                : "week".equals(dateType) ? today.with(DayOfWeek.MONDAY).minusWeeks(preCycle) : today.minusDays(preCycle);
        LocalDate to = "month".equals(dateType) ? from.plusMonths(1) : "week".equals(dateType) ? from.plusWeeks(1) : from.plusDays(1);
        return gifts.stream().filter(x -> !x.time.toLocalDate().isBefore(from) && x.time.toLocalDate().isBefore(to));
    }

    private List<Object> weekList(Function<User, Long> value, int n) {
        // Users with a positive value, highest first, at most n; value is applied again for each
        // place it fills.
        return users.values().stream().filter(u -> value.apply(u) > 0)
                .sorted(Comparator.comparing(value).reversed()).limit(n)
                .map(u -> m("avatar", img(u.avatar), "nickname", u.nickname, "level", u.userLevel(),
                        "times", value.apply(u), "userType", u.userType, "value", value.apply(u)))
                .collect(Collectors.toList());
    }

    private int taskId(Map<String, Object> t) {
        // Ids are 100 plus the task's seed index; indexOf compares by equals, so two identical
        // task maps would share the first one's id.
        return 100 + seed.tasks.indexOf(t);
    }

    private List<Object> tasks(User u, String kind) {
        // status is GRANT once claimed, UNGRANT when progress reaches target, else INACTIVE;
        // downValue is capped at target.
        return seed.tasks.stream().filter(t -> kind.equals(t.get("kind"))).map(t -> {
            long progress = progress(u, t);
            long target = num(t.get("target"));
            return m("awardId", taskId(t), "awardSn", t.get("awardSn"), "awardName", t.get("awardName"),
                    "awardInfo", t.get("awardInfo"), "awardIcon", "task/" + t.get("awardSn") + ".png",
                    "icon", "task/" + t.get("awardSn") + ".png", "status", u.claimed.contains(claimKey(t)) ? "GRANT"
                            : progress >= target ? "UNGRANT" : "INACTIVE",
                    "condition", t.getOrDefault("condition", ""), "downValue", Math.min(progress, target), "totalValue", target);
        }).collect(Collectors.toList());
    }

    private long progress(User u, Map<String, Object> t) {
        // mobile, follow, recharge and royal read the account's state; any other metric name reads
        // today's counter of that name, such as gift, speak, enter or broadcast.
        switch (String.valueOf(t.get("metric"))) {
            case "mobile": return u.mobile.isEmpty() ? 0 : 1;
            case "follow": return u.follows.size();
            case "recharge": return u.recharged > 0 ? 1 : 0;
            case "royal": return u.royalLevel > 0 ? 1 : 0;
            default: return u.today(today(), String.valueOf(t.get("metric")));
        }
    }

    private String claimKey(Map<String, Object> t) {
        // Daily tasks are keyed by date, so they can be claimed again the next day; other tasks
        // only once.
        return ("daily".equals(t.get("kind")) ? today() + "|" : "") + t.get("awardSn");
    }

    private Object claim(User u, java.util.function.Predicate<Map<String, Object>> which) {
        // Checks in order: task exists, mobile bound, not yet claimed, progress reached; only then
        // is the reward added, without exp.
        Map<String, Object> t = seed.tasks.stream().filter(which).findFirst().orElseThrow(() -> err(-1, "任务不存在"));
        if (u.mobile.isEmpty()) throw err(-1, "请先绑定手机");
        if (u.claimed.contains(claimKey(t))) throw err(-1, "奖励已领取");
        if (progress(u, t) < num(t.get("target"))) throw err(-1, "任务未完成");
        u.claimed.add(claimKey(t));
        u.coin += num(t.get("reward"));
        return "ok";
    }

    private void sign(User u, LocalDate d) {
        u.signed.add(d);
        // signRewards is indexed Monday 0 to Sunday 6 by the signed day, so a mended day pays that
        // day's reward.
        u.coin += seed.signRewards.get(d.getDayOfWeek().getValue() - 1);
        LocalDate monday = d.with(DayOfWeek.MONDAY);
        String week = "W" + monday;
        // The week reward is paid once, when all seven days of that week are signed, mends
        // included; the key "W" plus that Monday marks it.
        if (!u.claimed.contains(week) && u.signed.stream().filter(x -> x.with(DayOfWeek.MONDAY).equals(monday)).count() == 7) {
            u.claimed.add(week);
            u.coin += seed.weekReward;
        }
    }

    private Map<String, Object> signStatus(User u) {
        LocalDate today = today();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        // 1 for Monday to 7 for Sunday; the seven entries below get award ids 701 to 707.
        int todayIdx = today.getDayOfWeek().getValue();
        List<Object> list = new ArrayList<>();
        int granted = 0;
        for (int d = 1; d <= 7; d++) {
            boolean signed = u.signed.contains(monday.plusDays(d - 1));
            if (signed) granted++;
            list.add(m("awardId", 700 + d, "awardSn", 700 + d, "awardName", "第" + d + "天",
                    "awardInfo", seed.signRewards.get(d - 1) + "蛙币", "awardIcon", "sign/" + d + ".png", "icon", "sign/" + d + ".png",
                    "status", signed ? "GRANT" : "INACTIVE", "condition", "",
                    "downValue", signed ? 1 : 0, "totalValue", 1));
        }
        // GRANT once the week reward was paid, UNGRANT if all seven days are signed without it,
        // else INACTIVE.
        String weekStatus = u.claimed.contains("W" + monday) ? "GRANT" : granted == 7 ? "UNGRANT" : "INACTIVE";
        return m("today", todayIdx, "isSign", u.signed.contains(today) ? "T" : "F", "grant", granted, "list", list,
                "week", m("awardId", 800, "status", weekStatus, "awardList", Collections.singletonList(m("awardId", 800,
                        "awardSn", 800, "awardName", "周奖励", "awardInfo", seed.weekReward + "蛙币", "awardIcon", "sign/week.png",
                        "icon", "sign/week.png", "status", weekStatus, "condition", "", "downValue", granted, "totalValue", 7))));
    }

    private String img(String path) {
        // Relative paths get the base URL and "img/"; null, empty and http(s) links pass
        // unchanged.
        return path == null || path.isEmpty() || path.startsWith("http") ? path : server.getBaseUrl() + "img/" + path;
    }

    /** A copy of seed JSON with "{base}" replaced by this server's base URL. */
    private Object withBase(Object seedPart) {
        // The JSON round trip also gives fresh maps on each call, so callers cannot alter the
        // seed.
        return SEED_GSON.fromJson(StubServer.GSON.toJson(seedPart).replace("{base}", server.getBaseUrl()), Object.class);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> l, Map<String, String> p, int size) {
        // page defaults to 1 and pageSize to the size the action chooses.
        return page(l, i(p, "page", 1), i(p, "pageSize", size));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> l, int page, int size) {
        // Pages start at 1: 25 items with size 10 give items 20 to 24 on page 3 and an empty list
        // on page 4; page 0 or less reads as page 1, and size 0 or less gives an empty list. The
        // result is a copy, not a view.
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value; keys must be Strings and an odd count throws.
        // LinkedHashMap keeps the JSON fields in call order.
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        // Missing parameters read as the empty string.
        return v == null ? "" : v;
    }

    private static int i(Map<String, String> p, String k) {
        return i(p, k, 0);
    }

    private static int i(Map<String, String> p, String k, int def) {
        try {
            // A missing key gives def; a present but blank or non-numeric value fails with a -1
            // error naming the key. Surrounding spaces are trimmed.
            return p.containsKey(k) ? Integer.parseInt(p.get(k).trim()) : def;
        } catch (NumberFormatException e) {
            throw err(-1, "参数错误: " + k);
        }
    }

    private static long num(Object o) {
        // A Double is truncated; any other object is parsed from its text, so null or a
        // non-integer string throws NumberFormatException, which call does not catch.
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
    }

    private static ApiError err(int code, String msg) {
        return new ApiError(code, msg);
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        SECURE.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        // Two lowercase hex digits per byte: 16 bytes give 32 characters.
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
