/* Stand-in for the app's back end (the REST service behind retrofit/Api.java and the older screens' Volley URLs),
   which can't be had here: the in-memory data of BackendServer, loaded from seed.json beside it, and the JSON
   views of it that the app's beans read. */
package com.dornero.backend;

import com.dornero.utils.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The data of the back end. Every id of a user, ware, want-to-borrow post, application, comment, product
 * message, address or coupon is unique over all of them (new ones come from one counter), so a path that
 * takes "an id" never mixes them up.
 */
final class BackendStore {

    static final double DEFAULT_LAT = 30.2850;
    static final double DEFAULT_LON = 120.0750;
    static final String DEFAULT_AVATAR = "/pic/avatar_default.png";

    static final class User {
        long id;
        String mobile, password, nickname, avatar, birthday, city, signature, schoolName, invite, created, wxUsid;
        int gender, studentStatus, zhimaStatus, status;
        double lat, lon;
        BigDecimal balance = BigDecimal.ZERO;
        int borrowTimes, lendTimes;
        int borrowStars, borrowStarCount, lendStars, lendStarCount;
    }

    static final class Ware {
        long id, userId, classification0, classification1;
        String name, description, address, created, prices;
        double lat, lon;
        int price, priceMode, deposit, lendMode, quantity, favors, leaseCount;
        int box = 1;
        boolean business, deleted;
        List<Integer> tagIds = new ArrayList<>();
        List<Integer> sceneIds = new ArrayList<>();
        List<String> images = new ArrayList<>();
        transient List<Long> imageIds = new ArrayList<>();
    }

    static final class Borrow {
        long id, userId;
        String name, description, phone, address, addressDetail, created;
        double lat, lon;
        int times, timesMode;
        int box = 1;
        boolean deleted;
        List<Long> offeredWareIds = new ArrayList<>();
    }

    static final class Apply {
        long id, wareId, userId, targetId, couponId;
        int stage, status, number, quantity, commented;
        int warePrice, warePriceMode, wareDeposit, wareLendMode, depositPayment, depositLoan, claimPrice;
        String phone, address, addressDetail, reason, appealReason, remarks, created, updated;
        String userCommentId, targetCommentId;
        double lat, lon;
        boolean deletedByUser, deletedByTarget;
    }

    static final class Comment {
        long id, applyId, wareId, authorId, toUserId;
        int targetType, star1, star2, star3;
        String content, created;
        boolean deleted;
    }

    static final class WareMessage {
        long id, wareId, authorId, toUserId;
        String content, created;
        boolean deleted;
    }

    static final class Address {
        long id, userId;
        String name, mobile, address, addressDetail;
        double lat, lon;
        boolean isDefault;
    }

    static final class Coupon {
        long id, userId;
        int amount, status;
        String limitAmount, end, remark;
    }

    static final class School {
        long id;
        String name;
        boolean covered, captcha;
    }

    static final class Category {
        long id;
        String name;
        Banner banner;
        List<SubCategory> children = new ArrayList<>();
    }

    static final class SubCategory {
        long id;
        String name, image;
    }

    static final class Banner {
        String image, url;
    }

    static final class Tag {
        int id;
        String name, icon, grayIcon;
    }

    static final class Slide {
        String thumbnail, url;
    }

    static final class Version {
        String version, download;
    }

    static final class Report {
        long userId;
        String targetId, type, desc, created;
    }

    static final class Withdrawal {
        long id, userId;
        BigDecimal amount;
        String aliName, aliAccount, channel, created;
    }

    /** The shape of seed.json. */
    private static final class Seed {
        List<User> users;
        List<School> schools;
        List<Category> categories;
        List<Tag> tags;
        List<Integer> headerTagIds;
        List<Slide> slides;
        List<String> platMessages;
        Version version;
        List<Ware> wares;
        List<Borrow> borrows;
        List<WareMessage> wareMessages;
        List<Comment> comments;
        List<Coupon> coupons;
        List<Address> addresses;
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Ware> wares = new LinkedHashMap<>();
    final Map<Long, Borrow> borrows = new LinkedHashMap<>();
    final Map<Long, Apply> applies = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, WareMessage> wareMessages = new LinkedHashMap<>();
    final Map<Long, Address> addresses = new LinkedHashMap<>();
    final Map<Long, Coupon> coupons = new LinkedHashMap<>();
    /** user id -> ids of the wares the user keeps as favourites, latest last */
    final Map<Long, LinkedHashSet<Long>> favorites = new HashMap<>();
    final List<Report> reports = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<School> schools;
    final List<Category> categories;
    final List<Tag> tags;
    final List<Integer> headerTagIds;
    final List<Slide> slides;
    final List<String> platMessages;
    final Version version;

    /** acc_token -> user id */
    final Map<String, Long> tokens = new HashMap<>();
    /** mobile -> last SMS code issued for it */
    final Map<String, String> smsCodes = new HashMap<>();
    /** verifyToken (answer of sms_verify) -> mobile */
    final Map<String, String> verifyTokens = new HashMap<>();
    /** uploaded file path ("/upload/...") -> its bytes */
    final Map<String, byte[]> uploads = new HashMap<>();

    private long nextId = 20001;

    BackendStore() {
        Seed seed;
        InputStream in = BackendStore.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is missing beside BackendStore");
        }
        try {
            seed = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Seed.class);
            in.close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (User u : seed.users) {
            // the seed holds the plain passwords; the app sends (and so the service keeps) MD5(MD5(password))
            u.password = MD5.getMD5(MD5.getMD5(u.password));
            users.put(u.id, u);
        }
        for (Ware w : seed.wares) {
            w.imageIds = new ArrayList<>();
            for (int i = 0; i < w.images.size(); i++) {
                w.imageIds.add(w.id * 100 + i + 1);
            }
            wares.put(w.id, w);
        }
        for (Borrow b : seed.borrows) {
            if (b.offeredWareIds == null) {
                b.offeredWareIds = new ArrayList<>();
            }
            borrows.put(b.id, b);
        }
        for (WareMessage m : seed.wareMessages) {
            wareMessages.put(m.id, m);
        }
        for (Comment c : seed.comments) {
            comments.put(c.id, c);
        }
        for (Coupon c : seed.coupons) {
            coupons.put(c.id, c);
        }
        for (Address a : seed.addresses) {
            addresses.put(a.id, a);
        }
        schools = seed.schools;
        categories = seed.categories;
        tags = seed.tags;
        headerTagIds = seed.headerTagIds;
        slides = seed.slides;
        platMessages = seed.platMessages;
        version = seed.version;
    }

    long newId() {
        return nextId++;
    }

    static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    static String today() {
        return format(new Date(), "yyyy-MM-dd");
    }

    private static String format(Date date, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(date);
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String issueToken(User u) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
        tokens.put(token, u.id);
        return token;
    }

    Tag tag(int id) {
        for (Tag t : tags) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    Set<Long> favoritesOf(long userId) {
        LinkedHashSet<Long> set = favorites.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            favorites.put(userId, set);
        }
        return set;
    }

    /** Distance in km between two points (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static int average(int sum, int count) {
        return count == 0 ? 0 : Math.round((float) sum / count);
    }

    // ---- JSON views ----

    /** A user as the beans read it; own adds the acc_token and the (hashed) password of a login reply. */
    JsonObject userJson(User u, String ownToken) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        String avatar = u.avatar == null ? DEFAULT_AVATAR : u.avatar;
        o.addProperty("avatar", avatar);
        o.addProperty("avatar80", avatar);
        o.addProperty("gender", u.gender);
        o.addProperty("birthday", u.birthday);
        o.addProperty("city", u.city);
        o.addProperty("signature", u.signature);
        o.addProperty("mobile", u.mobile);
        o.addProperty("schoolName", u.schoolName);
        o.addProperty("studentStatus", u.studentStatus);
        o.addProperty("zhimaStatus", u.zhimaStatus);
        o.addProperty("status", u.status);
        o.addProperty("lat", u.lat);
        o.addProperty("lon", u.lon);
        o.addProperty("borrowScale", average(u.borrowStars, u.borrowStarCount));
        o.addProperty("borrowScaleAVG", average(u.borrowStars, u.borrowStarCount));
        o.addProperty("borrowTimes", u.borrowTimes);
        o.addProperty("lendScale", average(u.lendStars, u.lendStarCount));
        o.addProperty("lendScaleAVG", average(u.lendStars, u.lendStarCount));
        o.addProperty("lendTimes", u.lendTimes);
        o.addProperty("invite", u.invite);
        o.addProperty("created", u.created);
        if (ownToken != null) {
            o.addProperty("acc_token", ownToken);
            o.addProperty("password", u.password);
        }
        return o;
    }

    JsonObject userJson(long id) {
        User u = users.get(id);
        return u == null ? new JsonObject() : userJson(u, null);
    }

    /** 1 while the ware has an application under way (applied, lent or claimed). */
    int wareBusy(Ware w) {
        for (Apply a : applies.values()) {
            if (a.wareId == w.id && a.stage < 3 && a.status != 99 && !(a.stage == 0 && a.status == 2)) {
                return 1;
            }
        }
        return 0;
    }

    int favorCount(Ware w) {
        int n = w.favors;
        for (LinkedHashSet<Long> set : favorites.values()) {
            if (set.contains(w.id)) {
                n++;
            }
        }
        return n;
    }

    int commentCount(long wareId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (!c.deleted && c.wareId == wareId && c.targetType == 1) {
                n++;
            }
        }
        return n;
    }

    private JsonArray imagesJson(Ware w) {
        JsonArray images = new JsonArray();
        for (int i = 0; i < w.images.size(); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("id", w.imageIds.get(i));
            img.addProperty("origin", w.images.get(i));
            img.addProperty("preview", w.images.get(i));
            img.addProperty("width", 8);
            img.addProperty("height", 8);
            images.add(img);
        }
        return images;
    }

    private JsonArray tagsJson(List<Integer> ids) {
        JsonArray array = new JsonArray();
        for (Integer id : ids) {
            Tag t = tag(id);
            if (t != null) {
                array.add(tagJson(t));
            }
        }
        return array;
    }

    JsonObject tagJson(Tag t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("name", t.name);
        o.addProperty("icon", t.icon);
        o.addProperty("grayIcon", t.grayIcon);
        return o;
    }

    /** A ware (WareBean, and the old screens' StuffBean); favor tells whether viewer keeps it. */
    JsonObject wareJson(Ware w, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("name", w.name);
        o.addProperty("description", w.description);
        o.addProperty("address", w.address);
        o.addProperty("lat", w.lat);
        o.addProperty("lon", w.lon);
        o.addProperty("price", w.price);
        o.addProperty("priceMode", w.priceMode);
        o.addProperty("deposit", w.deposit);
        o.addProperty("lendMode", w.lendMode);
        o.addProperty("quantity", w.quantity);
        o.addProperty("remain", Math.max(w.quantity - wareBusy(w), 0));
        o.addProperty("box", w.box);
        o.addProperty("status", wareBusy(w));
        o.addProperty("deleted", w.deleted ? 1 : 0);
        o.addProperty("favors", favorCount(w));
        o.addProperty("favor", viewer != null && favoritesOf(viewer.id).contains(w.id));
        o.addProperty("commentCount", commentCount(w.id));
        o.addProperty("leaseCount", w.leaseCount);
        o.addProperty("created", w.created);
        o.add("images", imagesJson(w));
        o.add("tags", tagsJson(w.tagIds));
        o.add("user", userJson(w.userId));
        return o;
    }

    /** A merchant's ware (BusinessWareBean): price is the JSON of the price per rental period. */
    JsonObject businessWareJson(Ware w, User viewer) {
        JsonObject o = wareJson(w, viewer);
        o.addProperty("price", w.prices != null ? w.prices : "{\"0\":" + w.price + "}");
        o.addProperty("approveStatus", 1);
        o.addProperty("weight", 0);
        o.add("keyList", tagsJson(w.tagIds));
        JsonObject classification = new JsonObject();
        JsonArray sub = new JsonArray();
        for (Category c : categories) {
            for (SubCategory s : c.children) {
                if (s.id == w.classification1) {
                    sub.add(subCategoryJson(s));
                }
            }
        }
        classification.add("classification1", sub);
        o.add("classification", classification);
        return o;
    }

    JsonObject subCategoryJson(SubCategory s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        o.addProperty("image", s.image);
        return o;
    }

    /** A want-to-borrow post (WantBorrowBean); number is how many lenders offered a ware. */
    JsonObject borrowJson(Borrow b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("name", b.name);
        o.addProperty("description", b.description);
        o.addProperty("phone", b.phone);
        o.addProperty("address", b.address);
        o.addProperty("addressDetail", b.addressDetail);
        o.addProperty("lat", b.lat);
        o.addProperty("lon", b.lon);
        o.addProperty("times", b.times);
        o.addProperty("timesMode", b.timesMode);
        o.addProperty("number", b.offeredWareIds.size());
        o.addProperty("box", b.box);
        o.addProperty("created", b.created);
        o.add("user", userJson(b.userId));
        return o;
    }

    /** An application (ApplyDataBean.ContentData): user is the borrower, target the owner. */
    JsonObject applyJson(Apply a, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("stage", a.stage);
        o.addProperty("status", a.status);
        o.addProperty("number", a.number);
        o.addProperty("quantity", a.quantity);
        o.addProperty("phone", a.phone);
        o.addProperty("address", a.address);
        o.addProperty("addressDetail", a.addressDetail);
        o.addProperty("lat", a.lat);
        o.addProperty("lon", a.lon);
        o.addProperty("warePrice", a.warePrice);
        o.addProperty("warePriceMode", a.warePriceMode);
        o.addProperty("wareDeposit", a.wareDeposit);
        o.addProperty("wareLendMode", a.wareLendMode);
        o.addProperty("depositPayment", a.depositPayment);
        o.addProperty("depositLoan", a.depositLoan);
        o.addProperty("claimPrice", a.claimPrice);
        o.addProperty("reason", a.reason);
        o.addProperty("appealReason", a.appealReason);
        o.addProperty("remarks", a.remarks);
        o.addProperty("commented", a.commented);
        o.addProperty("userCommentId", a.userCommentId);
        o.addProperty("targetCommentId", a.targetCommentId);
        o.addProperty("created", a.created);
        o.addProperty("updated", a.updated);
        o.add("user", userJson(a.userId));
        o.add("target", userJson(a.targetId));
        Ware w = wares.get(a.wareId);
        if (w != null) {
            o.add("ware", wareJson(w, viewer));
        }
        return o;
    }

    /** An appraisal (CommentListBean.ContentBean; old AssessBean reads wareVo). */
    JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("applyId", c.applyId);
        o.addProperty("targetId", c.wareId);
        o.addProperty("targetType", c.targetType);
        o.addProperty("toUserId", c.toUserId);
        o.addProperty("content", c.content);
        o.addProperty("star1", c.star1);
        o.addProperty("star2", c.star2);
        o.addProperty("star3", c.star3);
        o.addProperty("avgStar", (c.star1 + c.star2 + c.star3) / 3f);
        o.addProperty("created", c.created);
        o.add("author", userJson(c.authorId));
        Ware w = wares.get(c.wareId);
        if (w != null) {
            JsonObject ware = wareJson(w, null);
            o.add("ware", ware);
            o.add("wareVo", ware);
        }
        return o;
    }

    /** A product message (MessageBean.ContentBean). */
    JsonObject messageJson(WareMessage m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("content", m.content);
        o.addProperty("created", m.created);
        o.addProperty("toUserId", m.toUserId);
        o.add("author", userJson(m.authorId));
        Ware w = wares.get(m.wareId);
        if (w != null) {
            o.add("ware", wareJson(w, null));
        }
        return o;
    }

    JsonObject addressJson(Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("userId", a.userId);
        o.addProperty("name", a.name);
        o.addProperty("mobile", a.mobile);
        o.addProperty("address", a.address);
        o.addProperty("addressDetail", a.addressDetail);
        o.addProperty("lat", a.lat);
        o.addProperty("lon", a.lon);
        o.addProperty("isDefault", a.isDefault ? "1" : "0");
        return o;
    }

    /** A cash card (CashCard.DataBean.ContentBean): status 0 usable, 1 used, 2 expired. */
    JsonObject couponJson(Coupon c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("amount", c.amount);
        o.addProperty("limitAmount", c.limitAmount);
        o.addProperty("end", c.end);
        o.addProperty("remark", c.remark);
        o.addProperty("status", couponStatus(c));
        return o;
    }

    static int couponStatus(Coupon c) {
        if (c.status == 0 && c.end != null && c.end.compareTo(today()) < 0) {
            return 2;
        }
        return c.status;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** One page (0-based) of items, with the paging fields the list beans read. */
    static JsonObject page(List<? extends JsonElement> items, int page, int size) {
        if (size <= 0) {
            size = 10;
        }
        if (page < 0) {
            page = 0;
        }
        int total = items.size();
        int totalPages = (total + size - 1) / size;
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(total, (page + 1) * size); i++) {
            content.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.addProperty("number", page);
        o.addProperty("size", size);
        o.addProperty("numberOfElements", content.size());
        o.addProperty("totalElements", total);
        o.addProperty("totalPages", totalPages);
        o.addProperty("first", page == 0);
        o.addProperty("last", page >= totalPages - 1);
        return o;
    }
}
