package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** State of the server replacement: the seed file's shape plus what the actions change at run time. */
class Model {

    static class User {
        int userId;
        String nickname = "";
        String avatar = "avatar/default.png";
        String mobile = "";
        String password = "";        // plain in the seed; kept as the app's md5 form after loading
        String swAccount = "";
        String openId = "";
        String userType = "USER";    // USER | ANCHOR | VISITOR
        int gender = 1;
        String birthday = "";
        String province = "";
        String city = "";
        String introduce = "";
        int prettyNum;              // 0 = none
        long coin;
        long exp;
        int royalLevel;
        int anchorLevel;
        int vipDays;
        int greenCardDays;
        int tickets;
        int ticketDays = 30;                                   // the tickets expire this many days after the server's start
        int debrisDays = 30;                                   // the same for the fragments
        List<Coupon> coupons = new ArrayList<>();
        Map<String, Integer> bag = new LinkedHashMap<>();      // goodsId -> count (bag gifts)
        Map<String, Integer> debris = new LinkedHashMap<>();   // debris name -> count
        List<Pkg> packages = new ArrayList<>();                // mounts (CAR)

        transient String deviceNumber = "";
        transient long lastUpdateTime = System.currentTimeMillis() / 1000;
        transient boolean oldMobileVerified;
        transient Set<Integer> follows = new LinkedHashSet<>();
        transient LinkedList<Integer> history = new LinkedList<>();
        transient Set<Integer> blacklist = new LinkedHashSet<>();
        transient Set<LocalDate> signed = new HashSet<>();
        transient Set<String> claimed = new HashSet<>();
        transient Map<String, Integer> daily = new HashMap<>();   // "yyyy-MM-dd|metric" -> count
        transient LinkedList<Map<String, Object>> exploreRecords = new LinkedList<>();  // newest first
        transient long recharged;

        int userLevel() {
            return 1 + (int) Math.sqrt(exp / 100.0);
        }

        int today(LocalDate day, String metric) {
            return daily.getOrDefault(day + "|" + metric, 0);
        }

        void count(LocalDate day, String metric, int n) {
            daily.merge(day + "|" + metric, n, Integer::sum);
        }
    }

    static class Pkg {
        int goodsSn;
        String goodsType = "CAR";
        String goodsName;
        String pic;
        String expDate;
        int goodsSum = 1;
        boolean equip;
    }

    static class Coupon {
        int couponId;
        int goodsSn;
        String couponName;
        long couponValue;   // fen off a recharge order
        int days;           // expires this many days after the server's start
    }

    static class Program {
        int programId;
        int anchorId;
        String programTitle = "";
        String cover = "";
        int status;
        int onlineNum;
        String spreadTag = "";
        String rtmp = "";
        String password = "";       // non-empty: entering needs it (-1136)
        int capacity;               // > 0: room full at this many viewers (-1137)
        boolean openLoveTeam;
        boolean hot;
        String teamName = "";

        transient Set<Integer> viewers = new LinkedHashSet<>();
        transient Set<Integer> managers = new LinkedHashSet<>();
        transient Set<Integer> muted = new HashSet<>();
        transient Set<Integer> kicked = new HashSet<>();
        transient Map<Integer, Long> contrib = new HashMap<>();
        transient Map<Integer, Long> guards = new LinkedHashMap<>();      // userId -> expiry epoch day
        transient Map<Integer, Fan> fans = new LinkedHashMap<>();         // love team members
        transient Map<String, Object> pk;                                 // room/getProgramPkInfo answer; null: no PK
    }

    static class Fan {
        long intimacy;
        long expiryDay;
        LocalDate signDay;

        int level() {
            return 1 + (int) (intimacy / 100);
        }
    }

    /** A gift sent: the rankings answer each period from these. */
    static class Gift {
        LocalDateTime time;
        int from;
        int to;
        int programId;
        int goodsId;
        long count;
        long value;         // coins: the gift's price × count
    }

    static class Order {
        String orderId;
        int userId;
        String kind;        // recharge | goods
        String channelFlag;
        long amount;        // fen
        long coins;
        int goodsId;
        boolean paid;
    }

    static class Code {
        String code;
        long until;
    }
}
